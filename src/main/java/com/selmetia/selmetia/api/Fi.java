/*
 * Builds and sends tracking events. with() creates an event, data() adds string values, and
 * commit() stamps device and session fields and then posts the event. Posting happens
 * asynchronously through a Retrofit service with its own client, built once on first use. Replies
 * and failures are both ignored. A static counter numbers the events in commit order.
 */
package com.selmetia.selmetia.api;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.selmetia.selmetia.base.application.Session;

import io.socket.utf8.UTF8;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class Fi {

    /**
     * Shared by every event in the process; the first commit gets 0 and each later commit the next
     * number.
     */
    private static int sIndex = 0;
    private final String mEvent;
    /**
     * Every value is stored as a string, and a later put with the same key replaces the earlier
     * one.
     */
    protected final Map<String, String> mData;
    private static volatile FiService sFiService;

    /**
     * The event data travels as one JSON string in external_data, beside the event name, the user
     * id and the same timestamp.
     */
    private static void getUserAction(String event, String data, String timestamp) {
        HashMap<String, String> bodys = new HashMap<>();
        bodys.put("event_id", event);
        bodys.put("external_data", data);
        bodys.put("project_name", "pb-android-app");
        bodys.put("user_id", String.valueOf(Session.sSession.getUserInfo().id));
        bodys.put("project_version", "4.3.7");
        bodys.put("timestamp", timestamp);

        // enqueue runs the call asynchronously, and both callbacks are empty, so a failed report
        // is dropped without notice.
        getFiService().add(bodys).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });

    }

    /**
     * Double-checked locking on a volatile field, so only one service is built even when threads
     * race on the first call.
     */
    private static FiService getFiService() {
        if (sFiService == null) {
            synchronized (FiService.class) {
                if (sFiService == null) {
                    Retrofit.Builder builder = new Retrofit.Builder()
                        .baseUrl("https://tracking.service.example/")
                        .addConverterFactory(GsonConverterFactory.create());
                    OkHttpClient client = new OkHttpClient.Builder()
                        .dns(Dns.SYSTEM)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request original = chain.request();
                                Request.Builder requestBuilder = original.newBuilder();
                                String token = Session.sSession.getToken();
                                // The header is added only when a token exists, unlike in API's
                                // interceptor.
                                if (token != null) {
                                    requestBuilder.addHeader("X-auth-token", token);
                                }
                                Request request = requestBuilder.build();
                                return chain.proceed(request);
                            }
                        }).connectTimeout(25L, TimeUnit.SECONDS)
                        .readTimeout(25L, TimeUnit.SECONDS)
                        .writeTimeout(25L, TimeUnit.SECONDS)
                        .build();
                    builder.client(client);
                    Retrofit retrofit = builder.build();
                    sFiService = retrofit.create(FiService.class);
                }
            }
        }
        return sFiService;
    }


    public static Fi with(String event) {
        return new Fi(event);
    }

    public Fi(String event) {
        mEvent = event;
        mData = new HashMap<>();
    }

    public void commit() {
        String timestamp = "" + System.currentTimeMillis();
        // Post-increment: this event records the current value, and the counter moves on for the
        // next one.
        mData.put("index", String.valueOf(sIndex++));
        mData.put("device", Session.sSession.getDeviceToken());
        mData.put("push_token", Session.sSession.getPushToken());
        // These keys are written after the caller's data, so a caller value under the same key,
        // such as "timestamp", is overwritten.
        mData.put("timestamp", timestamp);
        mData.put("version_code", String.valueOf(43700507));
        mData.put("android_id", UTF8.getAndroidID());
        mData.put("phone_model", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
        getUserAction(mEvent, new Gson().toJson(mData), timestamp);
    }

    /**
     * Does the same work as commit but returns the timestamp, which matches the event's own
     * timestamp field.
     */
    public String commitWithID() {
        String timestamp = "" + System.currentTimeMillis();
        mData.put("index", String.valueOf(sIndex++));
        mData.put("device", Session.sSession.getDeviceToken());
        mData.put("push_token", Session.sSession.getPushToken());
        mData.put("timestamp", timestamp);
        mData.put("version_code", String.valueOf(43700507));
        mData.put("android_id", UTF8.getAndroidID());
        mData.put("phone_model", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
        getUserAction(mEvent, new Gson().toJson(mData), timestamp);
        return timestamp;
    }

    public Fi data(String key, Object value) {
        // String.valueOf turns a null value into the text "null", and numbers into their decimal
        // text.
        mData.put(key, String.valueOf(value));
        return this;
    }

    public Fi data(Map<String, String> value) {
        // A null map is ignored; existing keys are overwritten by the map's values.
        if (value != null) {
            mData.putAll(value);
        }
        return this;
    }

    public static void commit(String event) {
        with(event).commit();
    }

    public static String commitWithID(String event) {
        return with(event).commitWithID();
    }

    public interface FiService {
        /**
         * The body map is serialized by the plain GsonConverterFactory, not by
         * EnhanceGsonConverterFactory.
         */
        @POST("track/add")
        Call<Object> add(@Body Object body);
    }
}
