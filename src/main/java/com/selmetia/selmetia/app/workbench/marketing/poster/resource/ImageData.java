/*
 * Marks a Data whose loaded result is a Bitmap fetched by ImageDownloader.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster.resource;

public final class ImageData extends Data {

    public ImageData(String url) {
        super(url);
    }
}
