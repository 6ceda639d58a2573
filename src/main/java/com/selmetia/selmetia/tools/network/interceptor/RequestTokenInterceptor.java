/*
 * Rebuilds each outgoing request so that it carries the session token in an X-auth-token header
 * when the token is non-empty. It also replaces any User-Agent with the app's own value, then
 * passes the rebuilt request down the chain.
 */
package com.selmetia.selmetia.tools.network.interceptor;

import com.selmetia.selmetia.base.application.Session;

import io.socket.utf8.UTF8;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestTokenInterceptor implements Interceptor {
    @SuppressWarnings("NullableProblems")
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder newRequestBuilder = chain.request().newBuilder();
        final String token = Session.sSession.getToken().toString();
        // An empty token adds no auth header, so the request goes out without one.
        if (token != null && token.length() != 0) newRequestBuilder.addHeader("X-auth-token", token);

        // 替换默认的User-Agent
        newRequestBuilder.removeHeader("User-Agent")
            .addHeader("User-Agent", UTF8.getUserAgent());
        // The response of the rebuilt request is returned unchanged.
        return chain.proceed(newRequestBuilder.build());
    }
}
