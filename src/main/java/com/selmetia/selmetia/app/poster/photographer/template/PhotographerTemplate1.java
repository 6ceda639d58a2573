/*
 * Photographer template whose screenshot depends on the classId given at construction. For classId
 * 3, the image in slot 2 is cropped to a circle before capture; every other id uses
 * PosterTemplate's screenshot.
 */
package com.selmetia.selmetia.app.poster.photographer.template;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity;
import com.qiniu.android.utils.Wait;

import io.socket.utf8.UTF8;

public final class PhotographerTemplate1 extends PhotographerTemplate {
    public final byte classId;

    public PhotographerTemplate1(int cover, int layout, PhotographerPosterActivity listener, byte classId) {
        super(cover, layout, listener);
        this.classId = classId;
    }

    @Override
    public Bitmap screenshots() {
        switch (classId) {
            case 3:
                {
                    // Edit mode is turned off for the capture and turned back on afterwards, so it
                    // is on after the call even if it was off before. Only a BitmapDrawable is
                    // cropped, and the circle bitmap stays in mIvImage2 after the capture.
                    setInEditMode(false);
                    Drawable drawable = mIvImage2.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = Wait.tailorToCircle(
                                ((BitmapDrawable) drawable).getBitmap());
                        mIvImage2.setImageBitmap(bitmap);
                    }
                    Bitmap screenshots = UTF8.screenshots(mRootView);
                    setInEditMode(true);
                    return screenshots;
                }
            default:
                return super.screenshots();
        }
    }
}
