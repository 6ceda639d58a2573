/*
 * A QRCodeView subclass for posters that adds nothing beyond the single-Context constructor.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster.view;

import android.content.Context;

import com.selmetia.selmetia.view.QRCodeView;

@SuppressWarnings("ALL")
public final class PosterQrCodeView extends QRCodeView {

    public PosterQrCodeView(Context context) {
        super(context);
    }
}
