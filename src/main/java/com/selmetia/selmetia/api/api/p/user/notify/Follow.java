/*
 * Retrofit service for follow notifications: list fetches them and read posts to the read path,
 * both sending no fields.
 */
package com.selmetia.selmetia.api.api.p.user.notify;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Follow {
    @POST("api/p/user/notify/follow/list")
    @FormUrlEncoded
    Call<API.Response<Object>> list();

    @POST("api/p/user/notify/follow/read")
    @FormUrlEncoded
    Call<API.Response<Object>> read();
}
