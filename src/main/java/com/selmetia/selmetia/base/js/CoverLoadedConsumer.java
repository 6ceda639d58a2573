package com.selmetia.selmetia.base.js;

import android.graphics.drawable.BitmapDrawable;

import com.selmetia.selmetia.pages.work.category.WorkCategoryCoverEditActivity;

import io.reactivex.functions.Consumer;

/**
 * Receives the cover picture loaded from the category's cover URL. kind 5: the picture becomes
 * the cover edit screen's drawable and the crop view is set up with it.
 */
public final class CoverLoadedConsumer implements Consumer<BitmapDrawable> {
    public final byte kind;
    public final WorkCategoryCoverEditActivity activity;

    public CoverLoadedConsumer(WorkCategoryCoverEditActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(BitmapDrawable drawable) {
        switch (kind) {
            case 5:
            default:
                activity.setMDrawable(drawable);
                activity.initCropImage();
                break;
        }
    }
}
