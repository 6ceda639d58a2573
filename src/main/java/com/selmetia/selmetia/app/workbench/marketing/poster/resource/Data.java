/*
 * Pairs a resource URL with its loaded result in data, plus a requesting flag that callers check
 * so they don't start a second download.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster.resource;

import androidx.annotation.NonNull;

public abstract class Data {
    public final String url;

    public Data(String url) {
        this.url = url;
    }

    public Object data;
    public boolean requesting;

    @NonNull
    @Override
    public final String toString() {
        return String.format("%s:%s", url, data);
    }
}
