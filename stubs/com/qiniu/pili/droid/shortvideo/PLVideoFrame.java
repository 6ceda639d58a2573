// Stand-in for the Qiniu short-video SDK's frame (com.qiniu.pili.droid.shortvideo.PLVideoFrame).
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class PLVideoFrame {
    private final Bitmap bitmap;
    private final int rotation;
    private final long timestampMs;

    public PLVideoFrame(Bitmap bitmap, int rotation, long timestampMs) {
        this.bitmap = bitmap;
        this.rotation = rotation;
        this.timestampMs = timestampMs;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public long getTimestampMs() {
        return timestampMs;
    }
}
