/*
 * Fetches an image Data as a full-size Bitmap with Glide. It blocks the background thread on the
 * request's future and stores the bitmap in data.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster.resource;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import component.utilities.log.LogUtils;

public final class ImageDownloader extends Downloader {

    public ImageDownloader(@NonNull View view) {
        super(view);
    }

    @Override
    public final Data doInBackground(@NonNull Data data) {
        final ImageData imageData = (ImageData) data;
        final View view = mViewWeakReference.get();
        final Context context = view == null ?
                null : view.getContext();
        // With the view gone there is no context for Glide, so data stays null and onPostExecute
        // skips the redraw.
        if (context == null) return imageData;
        try {
            // 下载图片
            imageData.data = Glide.with(context)
                    .asBitmap()
                    .load(imageData.url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            // Failures are only logged. data stays null and requesting is reset, so a later draw
            // starts the download again.
            LogUtils.exception(e);
        }
        return imageData;
    }
}
