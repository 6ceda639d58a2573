package com.selmetia.selmetia.app.workbench.work.edit;

import android.media.MediaPlayer;

import com.selmetia.selmetia.app.workbench.work.PlayWorkActivity;

/**
 * Playback completion handler; the kind decides whether the target is a BGMusicActivity (0)
 * or a MediaPlayerTask whose listener is a PlayWorkActivity (1) or a completion listener (other).
 */
public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    public MusicCompletionListener(Object target, byte kind) {
        mKind = kind;
        mTarget = target;
    }

    private final byte mKind;
    private final Object mTarget;

    /**
     * The casts must match the kind, or they throw ClassCastException.
     */
    @Override public final void onCompletion(MediaPlayer player) {
        switch (mKind) {
            case 0:
                ((BGMusicActivity) mTarget).stopPlayMusic();
                return;
            case 1: {
                PlayWorkActivity listener = (PlayWorkActivity) ((MediaPlayerTask) mTarget).mListener;
                // reset returns the player to its idle state, so PlayWorkActivity can set a source
                // and prepare it again.
                listener.mMediaPlayer.stop();
                listener.mMediaPlayer.reset();
                return;
            }
            default: {
                MediaPlayerTask task = (MediaPlayerTask) mTarget;
                ((MediaPlayer.OnCompletionListener) task.mListener).onCompletion(null);
                task.stopPlayMusic();
                return;
            }
        }
    }
}
