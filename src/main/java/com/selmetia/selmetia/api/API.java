package com.selmetia.selmetia.api;

import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;

import io.socket.utf8.UTF8;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.PBRxJava2CallAdapter;

@Deprecated
public class API {

    private static Retrofit sRetrofit;
    private static final OkHttpClient sClient;
    private static long DEFAULT_TIMEOUT = 25L;

    static {

        // UrlInterceptor is added first, so the header interceptor below already sees the
        // rewritten URL.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .addInterceptor(new UrlInterceptor())
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    // Removing before adding leaves exactly one User-Agent header.
                    Request.Builder requestBuilder = original.newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", UTF8.getUserAgent());
                    // getToken() returns a String, so String.valueOf sends the text "null" when
                    // there is no token; this header is always present, unlike the tracking
                    // client, which omits it.
                    requestBuilder.addHeader("X-auth-token", String.valueOf(Session.sSession.getToken()));
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });

        sClient = builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .dns(Dns.SYSTEM).build();

        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .addCallAdapterFactory(new PBRxJava2CallAdapter.Factory())
            .addConverterFactory(new EnhanceGsonConverterFactory())
            .client(sClient);
        sRetrofit = retrofitBuilder.build();


    }

    /**
     * Builds a new proxy each call, but all proxies share one client and base URL.
     */
    public static <T> T ask(Class<T> abstractApi) {
        return sRetrofit.create(abstractApi);
    }


    /**
     * 团队版接口通用部分
     * /p/ -> /t/
     */
    public static class UrlInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder newBuilder = request.newBuilder();
            String url = request.url().toString();
            BuiltinTeamSession teamSession = BuiltinTeamSession.getInstance();
            if (teamSession.isEnable()) {
                // Decided per request, so toggling the team session affects the next call. replace
                // swaps every "api/p" anywhere in the full URL, including query text.
                newBuilder.url(url.replace("api/p", "api/t"));
            }
            return chain.proceed(newBuilder.build());
        }
    }

    public static OkHttpClient client() {
        return sClient;
    }
}
