// Stand-in for the Qiniu short-video SDK's trimmer (com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer):
// frames through MediaMetadataRetriever; trimming copies the samples in the range with
// MediaExtractor and MediaMuxer (no re-encoding, so cuts fall on key frames).
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;

public class PLShortVideoTrimmer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String srcPath;
    private final String dstPath;
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private volatile boolean cancelled;

    public PLShortVideoTrimmer(Context context, String srcPath, String dstPath) {
        this.srcPath = srcPath;
        File dst = new File(dstPath);
        this.dstPath = dst.isDirectory() ? new File(dst, "trim_" + System.currentTimeMillis() + ".mp4").getPath() : dstPath;
        retriever.setDataSource(srcPath);
    }

    public long getSrcDurationMs() {
        String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return value != null ? Long.parseLong(value) : 0;
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        int option = keyFrame ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST;
        Bitmap frame = retriever.getScaledFrameAtTime(timeMs * 1000, option, width, height);
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        return new PLVideoFrame(frame, rotation != null ? Integer.parseInt(rotation) : 0, timeMs);
    }

    public void trim(long beginMs, long endMs, PLVideoSaveListener listener) {
        cancelled = false;
        new Thread(() -> runTrim(beginMs, endMs, listener), "PLShortVideoTrimmer").start();
    }

    private void runTrim(long beginMs, long endMs, PLVideoSaveListener listener) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] map = new int[trackCount];
            int maxSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                map[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation != null) muxer.setOrientationHint(Integer.parseInt(rotation));
            muxer.start();
            extractor.seekTo(beginMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long span = Math.max(1, (endMs - beginMs) * 1000);
            while (true) {
                if (cancelled) {
                    MAIN.post(listener::onSaveVideoCanceled);
                    return;
                }
                info.size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                if (info.size < 0 || time > endMs * 1000) break;
                info.offset = 0;
                info.presentationTimeUs = Math.max(0, time - beginMs * 1000);
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(map[extractor.getSampleTrackIndex()], buffer, info);
                float progress = Math.min(1f, (float) info.presentationTimeUs / span);
                MAIN.post(() -> listener.onProgressUpdate(progress));
                extractor.advance();
            }
            muxer.stop();
            MAIN.post(() -> listener.onSaveVideoSuccess(dstPath));
        } catch (Exception e) {
            MAIN.post(() -> listener.onSaveVideoFailed(-1));
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void cancelTrim() {
        cancelled = true;
    }

    public void destroy() {
        cancelled = true;
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
