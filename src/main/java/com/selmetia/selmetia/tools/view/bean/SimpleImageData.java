/*
 * Holds one image as a URL string or a Uri; the URL constructor sets url and leaves uri null.
 */
package com.selmetia.selmetia.tools.view.bean;

import android.net.Uri;

public final class SimpleImageData {

    public Uri uri;
    public String url;

    public SimpleImageData(String url) {
        this.url = url;
        this.uri = null;
    }

    public SimpleImageData() {
    }

}
