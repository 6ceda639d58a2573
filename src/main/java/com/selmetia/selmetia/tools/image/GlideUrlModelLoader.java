/*
 * Lets Glide fetch GlideUrl models over OkHttp: each load gets an OkHttpStreamFetcher on the
 * shared client, and the GlideUrl itself serves as the cache key.
 */
package com.selmetia.selmetia.tools.image;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class GlideUrlModelLoader implements ModelLoader {
    public final Call.Factory client;

    public GlideUrlModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl glideUrl = (GlideUrl) model;
        return new ModelLoader.LoadData(glideUrl, new OkHttpStreamFetcher(this.client, glideUrl));
    }

    @Override
    public final boolean handles(Object model) {
        // This claims any model, while buildLoadData casts to GlideUrl, so the loader must be
        // registered only for GlideUrl models.
        return true;
    }
}
