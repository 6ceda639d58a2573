package com.selmetia.selmetia.app.workbench.work.live;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selmetia.selmetia.common.abs.CommonAbsSimpleTarget;

/**
 * Shows a loaded bitmap in the given image view: the cover on the big-screen page and the work
 * images of the poster templates (kind 1).
 */
public final class Live2ScreenActivityTarget extends CommonAbsSimpleTarget {
    public final ImageView imageView;
    public final byte kind;

    public Live2ScreenActivityTarget(ImageView imageView, byte kind) {
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void onSafeReady(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
