// Stand-in for the PLDroid player (com.pili.pldroid.player.PLMediaPlayer): its callbacks, for the
// platform-player view PLVideoTextureView.
package com.pili.pldroid.player;

public class PLMediaPlayer {
    // Info: the video's rotation (extra: degrees); playback position (extra: ms).
    public static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    public static final int MEDIA_INFO_VIDEO_FRAME_RENDERING = 10004;

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }
}
