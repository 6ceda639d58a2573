package com.selmetia.selmetia.utils;

import android.os.Bundle;

/**
 * Fills a Bundle in a chain, for fragment arguments.
 */
public class BundleBuilder {

    private final Bundle mBundle = new Bundle();

    public BundleBuilder put(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Bundle builder() {
        return mBundle;
    }
}
