/*
 * Builds one shared Retrofit client for the KllServer API on first use and returns it on every
 * later call. An OkHttp interceptor adds an X-auth-token header to each request whenever a token
 * has been stored through setToken.
 */
package com.selmetia.selmetia.api.message;

import com.selmetia.selmetia.api.message.server.KllServer;

import java.io.IOException;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class KllAPI {
    private static final String SERVER = System.getProperty("selmetia.kll", "https://rest-gateway.example/");
    private static KllServer sKllServer;

    public static KllServer ask() {
        // The client is created lazily and cached in a static field, so the base URL and
        // interceptor are fixed after the first call.
        if (sKllServer == null) {
            sKllServer = new Retrofit.Builder()
                    .baseUrl(SERVER)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder()
                            .dns(Dns.SYSTEM)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    Request.Builder builder = request.newBuilder();
                                    // The static token is read on every request, so a later
                                    // setToken applies to all requests that follow. While it is
                                    // null, requests pass through unchanged.
                                    if (sToken != null) {
                                        builder.addHeader("X-auth-token", sToken);
                                        request = builder.build();
                                    }
                                    return chain.proceed(request);
                                }
                            })
                            .build())
                    .build()
                    .create(KllServer.class);
        }
        return sKllServer;
    }

    private static String sToken;

    public static void setToken(String token) {
        sToken = token;
    }
}
