/*
 * Builds one OkHttp client (10 s connect and write, 30 s read, system DNS) and one
 * GlideUrlModelLoader when constructed. build returns that same loader on every call, so every
 * Glide load through this factory shares one client and its connection pool.
 */
package com.selmetia.selmetia.tools.image;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public final class GlideUrlModelLoader$Factory implements ModelLoaderFactory {
    public final GlideUrlModelLoader loader;

    public GlideUrlModelLoader$Factory() {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).dns(Dns.SYSTEM).build();
        this.loader = new GlideUrlModelLoader(client);
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        return this.loader;
    }

    @Override
    public final void teardown() {
        // The shared loader holds no resources of its own to release.
    }
}
