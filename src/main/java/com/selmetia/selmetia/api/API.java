/*
 * Builds one shared OkHttp client and Retrofit instance in a static initializer, and every service
 * made by ask() uses them. Each request first passes through UrlInterceptor, which switches the
 * path to team endpoints while the built-in team session is enabled. It then passes through an
 * interceptor that sets the User-Agent and the session token header. ScoreSystemAPI wraps the
 * Score service for prize edits. The CallBack, Observer and Consumer adapters stop all delivery
 * once their overdue check returns true, and by default show failures as a toast.
 */
package com.selmetia.selmetia.api;

import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;

import io.socket.utf8.UTF8;

import org.dranetix.openid.ToastHelper;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.PBRxJava2CallAdapter;

@Deprecated
public class API {

    /**
     * Assigned once in the static block; ask() builds every service proxy from it.
     */
    private static Retrofit sRetrofit;
    private static final OkHttpClient sClient;
    /**
     * Read only while the static block builds the client, so changing it later does not alter the
     * timeouts already in use.
     */
    private static long DEFAULT_TIMEOUT = 25L;

    static {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .addInterceptor(new UrlInterceptor())
            .addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    // Removing the header before adding it leaves exactly one User-Agent, whatever
                    // the caller set.
                    Request.Builder requestBuilder = original.newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", UTF8.getUserAgent());
                    // The token is read from the session on every request, so setToken takes
                    // effect for later calls; a null token is sent as the text "null" by
                    // String.valueOf.
                    requestBuilder.addHeader("X-auth-token", String.valueOf(Session.sSession.getToken()));
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });

        // Connect, read and write each time out after 25 seconds.
        sClient = builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .dns(Dns.SYSTEM).build();

        // Responses are parsed by EnhanceGsonConverterFactory, so failure bodies arrive rewritten
        // to the status/errmsg shape.
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(com.selmetia.selmetia.tools.network.BackendUrl.restUrl)
            .addCallAdapterFactory(new PBRxJava2CallAdapter.Factory())
            .addConverterFactory(new EnhanceGsonConverterFactory())
            .client(sClient);
        sRetrofit = retrofitBuilder.build();


    }

    /**
     * The score mall's prize calls as the gift editor makes them.
     */
    public static ScoreSystemAPI getScoreSystemAPI() {
        return new ScoreSystemAPI();
    }

    /**
     * A prize not yet saved (id 0) is added, a saved one modified; results arrive on the main
     * thread.
     */
    public static final class ScoreSystemAPI {

        /**
         * The request body is a plain map of the prize's six fields, not the PrizeInfo object
         * itself.
         */
        public io.reactivex.Observable<Object> scorePrizeUpdate(com.selmetia.selmetia.api.server.Score.PrizeInfo prize) {
            java.util.Map<String, Object> map = new java.util.HashMap<>();
            map.put("name", prize.name);
            map.put("score", prize.score);
            map.put("description", prize.description);
            map.put("prize_type", prize.prize_type);
            map.put("coupon_template_id", prize.coupon_template_id);
            map.put("cover_url", prize.cover_url);
            com.selmetia.selmetia.api.server.Score score = ask(com.selmetia.selmetia.api.server.Score.class);
            io.reactivex.Observable<Object> request;
            if (prize.id == 0) {
                request = score.addPrize(map);
            } else {
                // Only the modify call carries prize_id, so an add sends six keys and a modify
                // sends seven.
                map.put("prize_id", prize.id);
                request = score.modifyPrize(map);
            }
            // observeOn changes only the thread that subscribers are called on, not the thread
            // that makes the request.
            return request.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }

        public io.reactivex.Observable<Object> scorePrizeDelete(int prizeId) {
            return ask(com.selmetia.selmetia.api.server.Score.class).deletePrize(prizeId)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    /**
     * Each call returns a new proxy, and all of them share the same client, interceptors,
     * converter and timeouts.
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
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder newBuilder = request.newBuilder();
            String url = request.url().toString();
            BuiltinTeamSession teamSession = BuiltinTeamSession.getInstance();
            if (teamSession.isEnable()) {
                // String.replace rewrites every occurrence in the full URL, so a URL ending in
                // api/p/score becomes api/t/score.
                newBuilder.url(url.replace("api/p", "api/t"));
            }
            return chain.proceed(newBuilder.build());
        }
    }

    /**
     * The message shown for any failure that is not the server's own.
     */
    public static final String ERROR_MSG = "网络不给力";

    /**
     * Stores the token in the shared session, where the header interceptor reads it on each later
     * request.
     */
    public static void setToken(String token) {
        Session.sSession.setToken(token);
    }

    /**
     * Marks a request whose reply may be served from APICache.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface EnableLoadCache {
    }

    /**
     * The envelope of the older Call-returning interfaces; update is when the cache last used it.
     */
    public static class Response<T> {
        public String status;
        public String errmsg;
        public T datas;
        /**
         * Being transient, update is ignored by Gson, so it is never read from or written to the
         * wire.
         */
        public transient long update;
    }

    /**
     * Callback of the older Call-returning interfaces. Nothing is delivered once isOverdue() is
     * true; onComplete runs last after either result.
     */
    public abstract static class CallBack<T> implements Callback<Response<T>> {

        /**
         * When this returns true, a late reply calls no hook at all, not even onComplete.
         */
        public boolean isOverdue() {
            return false;
        }

        public void onPreExecute() {
        }

        public abstract void onSuccess(boolean fromCache, T data) throws Exception;

        public void onFailure(String msg) {
            ToastHelper.show(msg);
        }

        public void onComplete() {
        }

        @Override
        public void onResponse(Call<Response<T>> call, retrofit2.Response<Response<T>> response) {
            if (isOverdue()) {
                return;
            }
            // Runs only when a response arrives; a transport failure skips it.
            onPreExecute();
            Response<T> body = response.body();
            // Retrofit gives a null body for a non-2xx reply or an empty one, so both show the
            // generic message.
            if (body == null) {
                onFailure(ERROR_MSG);
            } else if ("success".equals(body.status)) {
                // An exception thrown by onSuccess becomes onFailure with its message, so
                // onComplete still runs afterwards.
                try {
                    onSuccess(false, body.datas);
                } catch (Exception e) {
                    onFailure(e.getMessage());
                }
            } else {
                // Any status other than "success", null included, shows the server's errmsg.
                onFailure(body.errmsg);
            }
            onComplete();
        }

        @Override
        public void onFailure(Call<Response<T>> call, Throwable t) {
            if (isOverdue()) {
                return;
            }
            // Transport errors never show the Throwable's text, only ERROR_MSG.
            onFailure(ERROR_MSG);
            onComplete();
        }
    }

    /**
     * A callback that ignores the result.
     */
    public static class EmptyCallBack extends CallBack<Object> {
        @Override
        public void onSuccess(boolean fromCache, Object data) throws Exception {
        }

        /**
         * Overridden empty so that failures raise no toast.
         */
        @Override
        public void onFailure(String msg) {
        }
    }

    /**
     * Observer of the older screens: onSuccess per item, onFailure with the message, then
     * onComplete(success). Nothing is delivered once overdue() is true.
     */
    public abstract static class Observer<T> implements io.reactivex.Observer<T> {

        public boolean overdue() {
            return false;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        /**
         * Marked final so that subclasses hook in through onSuccess, onFailure and
         * onComplete(boolean) and cannot skip the overdue check.
         */
        @Override
        public final void onNext(T data) {
            if (!overdue()) {
                onSuccess(data);
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (!overdue()) {
                onFailure(e.getMessage());
                // RxJava never calls onComplete after onError, so each stream ends with exactly
                // one of onComplete(false) or onComplete(true).
                onComplete(false);
            }
        }

        @Override
        public final void onComplete() {
            if (!overdue()) {
                onComplete(true);
            }
        }

        public void onSuccess(T data) {
        }

        public void onFailure(String msg) {
            ToastHelper.show(msg);
        }

        public void onComplete(boolean suc) {
        }
    }

    /**
     * A Consumer that passes each item to onSuccess unless overdue().
     */
    public abstract static class Consumer<T> implements io.reactivex.functions.Consumer<T> {

        public boolean overdue() {
            return false;
        }

        public abstract void onSuccess(T data);

        @Override
        public final void accept(T data) {
            // The item is dropped silently when overdue, with no failure hook to call.
            if (!overdue()) {
                onSuccess(data);
            }
        }
    }

    /**
     * Exposes the same client, so other code that uses it gets the same interceptors and timeouts.
     */
    public static OkHttpClient client() {
        return sClient;
    }
}
