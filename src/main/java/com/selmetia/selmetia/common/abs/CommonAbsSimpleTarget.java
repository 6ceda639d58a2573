/*
 * Glide bitmap target that forwards each loaded bitmap to onSafeReady, which subclasses must
 * implement; onResourceReady is final and ignores the transition. The sized constructor fixes the
 * requested width and height, the no-argument one keeps CustomTarget's default size, and clearing
 * does nothing.
 */
package com.selmetia.selmetia.common.abs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class CommonAbsSimpleTarget extends CustomTarget<Bitmap> {

    public abstract void onSafeReady(Bitmap bitmap);

    public CommonAbsSimpleTarget() {
        // nothing to do
    }

    public CommonAbsSimpleTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onSafeReady(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // nothing to do
    }

}
