/*
 * Builds one shared Retrofit stack lazily and hands out API service implementations from it. Moshi
 * registers the response adapter with this backend's field names, and the OkHttp client runs the
 * URL interceptor and then the token interceptor on each request. Retrofit joins both to the REST
 * base URL behind an error-catching call adapter. The first create call forces retrofit, which in
 * turn forces moshi and the client.
 */
package com.selmetia.selmetia.tools.network;

import com.selmetia.selmetia.tools.network.interceptor.RequestTokenInterceptor;
import com.selmetia.selmetia.tools.network.interceptor.RequestUrlInterceptor;
import com.squareup.moshi.Moshi;
import component.network.factory.MoshiApiResponseTypeAdapterFactory;

import component.network.factory.CatchingCallAdapterFactory;
import component.network.factory.MoshiApiResponseTypeAdapterFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public abstract class RequestTool {
    /**
     * Field names are given in the parent rules' parameter order: code, message, data, pager, page
     * index, page size, total, undetermined count and history flag.
     */
    public static final Lazy moshi$delegate = LazyKt.lazy(() -> new Moshi.Builder()
        .add(new MoshiApiResponseTypeAdapterFactory(new MoshiBackendRules("status", "errmsg", "datas", "pager",
                "page_num", "page_size", "totalCount", "undeterminedCount", "has_history_data")))
        .build());

    public static final Lazy okHttpClient$delegate = LazyKt.lazy(() ->
            new OkHttpClient.Builder()
            .addInterceptor(new RequestUrlInterceptor())
            .addInterceptor(new RequestTokenInterceptor())
            .build());

    public static final Lazy retrofit$delegate = LazyKt.lazy(() -> new Retrofit.Builder()
        .baseUrl(BackendUrl.restUrl)
        .addConverterFactory(MoshiConverterFactory.create((Moshi) moshi$delegate.getValue()))
        .addCallAdapterFactory(new CatchingCallAdapterFactory(new RetrofitErrorHandler()))
        .client((OkHttpClient) okHttpClient$delegate.getValue())
        .build());

    /**
     * Each call returns a proxy for the given interface, and all of them share the single Retrofit
     * instance, client and converter.
     */
    public static <T> T create(Class<T> clazz) {
        return ((Retrofit) retrofit$delegate.getValue()).create(clazz);
    }
}
