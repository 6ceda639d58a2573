// Stand-in for the Qiniu short-video SDK's transcoder
// (com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder): reads the source's size and bit rate;
// without an encoder pipeline, "transcoding" copies the source to the destination unchanged.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTranscoder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String srcPath;
    private final String dstPath;
    private int width;
    private int height;
    private int bitrate;
    private volatile boolean cancelled;

    public PLShortVideoTranscoder(Context context, String srcPath, String dstPath) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(srcPath);
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            bitrate = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value != null ? Integer.parseInt(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getSrcWidth() {
        return width;
    }

    public int getSrcHeight() {
        return height;
    }

    public int getSrcBitrate() {
        return bitrate;
    }

    /**
     * The requested width, height and bit rate are ignored, and the file is copied byte for byte,
     * so the output keeps the source's size and bit rate; the SDK re-encodes to the requested
     * values.
     */
    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        cancelled = false;
        new Thread(() -> {
            File src = new File(srcPath);
            long total = Math.max(1, src.length());
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dstPath)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        MAIN.post(listener::onSaveVideoCanceled);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    float progress = (float) done / total;
                    MAIN.post(() -> listener.onProgressUpdate(progress));
                }
            } catch (IOException e) {
                MAIN.post(() -> listener.onSaveVideoFailed(-1));
                return;
            }
            MAIN.post(() -> listener.onSaveVideoSuccess(dstPath));
        }, "PLShortVideoTranscoder").start();
        return true;
    }

    public void cancelTranscode() {
        cancelled = true;
    }
}
