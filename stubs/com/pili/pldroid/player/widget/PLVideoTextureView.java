// Stand-in for the PLDroid video view (com.pili.pldroid.player.widget.PLVideoTextureView): plays
// through the platform's VideoView; reports the video's rotation once and the playback position
// every 200 ms as info events.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout {
    private static final long POSITION_INTERVAL = 200;

    private final VideoView videoView;
    private final PLMediaPlayer player = new PLMediaPlayer();
    private final Runnable positionTick = this::reportPosition;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private String path;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion(player);
        });
        videoView.setOnPreparedListener(mp -> reportRotation());
    }

    /**
     * Empty in this stub, so the options never reach playback, whereas PLDroid's view passes them
     * to its player.
     */
    public void setAVOptions(AVOptions options) {
    }

    /**
     * Empty in this stub, whereas in PLDroid this switches the player's debug logging.
     */
    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setMediaController(MediaController controller) {
        videoView.setMediaController(controller);
    }

    public void setVideoPath(String path) {
        this.path = path;
        videoView.setVideoPath(path);
    }

    public void setDisplayOrientation(int degrees) {
        videoView.setRotation(degrees % 360);
    }

    public void start() {
        videoView.start();
        removeCallbacks(positionTick);
        postDelayed(positionTick, POSITION_INTERVAL);
    }

    public void pause() {
        videoView.pause();
    }

    public void stopPlayback() {
        removeCallbacks(positionTick);
        videoView.stopPlayback();
    }

    public void seekTo(long ms) {
        videoView.seekTo((int) ms);
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    private void reportRotation() {
        if (onInfoListener == null || path == null) return;
        int rotation = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (value != null) rotation = Integer.parseInt(value);
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (rotation != 0) onInfoListener.onInfo(player, PLMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED, rotation);
    }

    private void reportPosition() {
        if (videoView.isPlaying() && onInfoListener != null) {
            onInfoListener.onInfo(player, PLMediaPlayer.MEDIA_INFO_VIDEO_FRAME_RENDERING, videoView.getCurrentPosition());
        }
        postDelayed(positionTick, POSITION_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(positionTick);
        super.onDetachedFromWindow();
    }
}
