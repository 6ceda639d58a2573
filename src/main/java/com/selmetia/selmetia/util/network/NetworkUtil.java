/*
 * Sends asynchronous HTTP requests through one shared OkHttpClient and reports each outcome to a
 * NetworkCallBack. Every post and get overload builds its request with newRequest, which adds the
 * login token header when one is set, and then hands it to enqueue. enqueue calls onPreExecute on
 * the caller's thread. On OkHttp's thread it reads the whole body as a string, calls
 * onAfterExecute, and routes to onFailure, onError or onSuccess once Gson has parsed the body into
 * the callback's getType.
 */
package com.selmetia.selmetia.util.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.utils.DebugUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 旧版页面的网络请求：OkHttp异步请求，带上登录令牌，响应体用Gson按回调的类型解析。
 */
public class NetworkUtil {

    /**
     * Result.status成功时的值
     */
    public static final String SUCCESS = "success";
    /**
     * Passed to onFailure when the IOException carries no message.
     */
    public static final String DEFAULT_NET_ERROR_MSG = "网络异常，请稍后重试";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String USER_ACTION_URL = "https://api.service.example/api/p/user/action/log";

    /**
     * One client serves every request, so connections and threads are shared; it allows 15 s to
     * connect and 30 s per read or write.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson sGson = new Gson();

    /**
     * 没有参数的POST
     */
    public static void post(String url, NetworkCallBack callBack) {
        // An empty form body, because OkHttp's POST needs a non-null body.
        post(url, new FormBody.Builder().build(), callBack);
    }

    /**
     * 表单POST，值用String.valueOf，null值跳过
     */
    public static void post(String url, Map<String, ?> params, NetworkCallBack callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Entries with a null key or value are dropped; other values go through
                // String.valueOf, so 3 is sent as "3".
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        post(url, builder.build(), callBack);
    }

    /**
     * JSON文本作为请求体POST
     */
    public static void post(String url, String json, NetworkCallBack callBack) {
        // A null json is sent as an empty body with the JSON content type.
        post(url, RequestBody.create(json == null ? "" : json, JSON), callBack);
    }

    public static void post(String url, RequestBody body, NetworkCallBack callBack) {
        enqueue(newRequest(url).post(body).build(), callBack);
    }

    public static void get(String url, NetworkCallBack callBack) {
        enqueue(newRequest(url).get().build(), callBack);
    }

    /**
     * 参数拼在地址后的GET
     */
    public static void get(String url, Map<String, ?> params, NetworkCallBack callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparseable address is reported straight away on the calling thread, without
        // onPreExecute or onAfterExecute.
        if (httpUrl == null) {
            callBack.onFailure("无效的地址：" + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        enqueue(newRequest(builder.build().toString()).get().build(), callBack);
    }

    /**
     * 上报用户行为(event_id等)，不关心结果
     */
    public static void postUserAction(Map<String, String> params) {
        // onSuccess is empty; onError and onFailure keep NetworkCallBack's logging.
        post(USER_ACTION_URL, params, new NetworkCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    private static Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        String token = MyApplication.getToken();
        // No header is added when the token is null or empty, for example before login.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("X-auth-token", token);
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    private static void enqueue(Request request, final NetworkCallBack callBack) {
        callBack.onPreExecute();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugUtil.log("NetworkUtil#onFailure @ %s,%s", call.request().url(), e);
                // onAfterExecute comes before onFailure here, as on the response path, so every
                // enqueued request gets it exactly once.
                callBack.onAfterExecute();
                callBack.onFailure(e.getMessage() == null ? DEFAULT_NET_ERROR_MSG : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json;
                // try-with-resources closes the body, which releases the connection, whether the
                // read succeeds or fails.
                try (ResponseBody body = response.body()) {
                    json = body == null ? "" : body.string();
                } catch (IOException e) {
                    // A body that can't be read counts as a network failure and goes through the
                    // onFailure above.
                    onFailure(call, e);
                    return;
                }
                callBack.onAfterExecute();
                // A non-2xx response hands the raw body text to onError without parsing it.
                if (!response.isSuccessful()) {
                    callBack.onError(json);
                    return;
                }
                Object result;
                try {
                    result = sGson.fromJson(json, callBack.getType());
                } catch (Exception e) {
                    DebugUtil.log("NetworkUtil#parse @ %s,%s", call.request().url(), e);
                    callBack.onError(json);
                    return;
                }
                // Gson returns null for an empty body such as "", so that case also goes to
                // onError.
                if (result == null) {
                    callBack.onError(json);
                    return;
                }
                // Runs on OkHttp's thread; the unchecked call relies on getType matching T.
                callBack.onSuccess(result);
            }
        });
    }
}
