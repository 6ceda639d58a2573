/*
 * An immutable record of a request to save a poster. It bundles the activity, the QR code type in
 * use and the rendered bitmap, all fixed at construction.
 */
package com.selmetia.selmetia.app.poster.photographer;

import android.graphics.Bitmap;

import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType;

public final class PosterSaveRequest {

    public final PhotographerPosterActivity activity;
    public final QrCodeType mType;
    public final Bitmap image;

    public PosterSaveRequest(
            final PhotographerPosterActivity activity,
            final QrCodeType type,
            final Bitmap image) {
        super();
        this.activity = activity;
        this.mType = type;
        this.image = image;
    }
}
