package com.selmetia.selmetia.app.poster.work.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiniu.android.storage.UpToken;

/**
 * Blurs a loaded bitmap into the template's cover background.
 */
public final class WorkPosterTemplate10BlurTarget extends CustomTarget {
    /**
     * 0 comes from initWorkImage and 1 from onImageChanged. onResourceReady handles both the same
     * way.
     */
    public final byte kind;
    public final WorkPosterTemplate10 template;

    public WorkPosterTemplate10BlurTarget(WorkPosterTemplate10 template, byte kind) {
        super();
        this.kind = kind;
        this.template = template;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        Context context = template.mIvCoverBlur.getContext();
        new View(context).setTag("Blurry");
        // Sampling 2 blurs a copy scaled down by half, so a 1080 px wide bitmap is blurred at 540
        // px with radius 10 (UpToken.into sets both).
        new UpToken(context, bitmap, null, (byte) 26).into(template.mIvCoverBlur);
    }
}
