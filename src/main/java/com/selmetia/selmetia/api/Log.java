/*
 * Declares one form-encoded POST that sends its seven parameters as fields under the names in the
 * annotations. share only builds a Retrofit Call, so nothing is sent until the caller executes or
 * enqueues it.
 */
package com.selmetia.selmetia.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Share log of the older Call-returning interfaces: the same endpoint as api.server.Log.
 */
public interface Log {

    /**
     * Every parameter is an int except id, which is a String. The reply is decoded into
     * API.Response with an untyped payload.
     */
    @FormUrlEncoded
    @POST("api/statistics/work/shareLog")
    Call<API.Response<Object>> share(@Field("work_id") int workId,
                                     @Field("user_id") int userId,
                                     @Field("actor_id") int actorId,
                                     @Field("id") String id,
                                     @Field("type") int type,
                                     @Field("platform_type") int platformType,
                                     @Field("page_category") int pageCategory);
}
