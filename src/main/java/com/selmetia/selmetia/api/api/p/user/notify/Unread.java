/*
 * Retrofit service declaring one form-encoded POST to the unread notification count path, sending
 * no fields.
 */
package com.selmetia.selmetia.api.api.p.user.notify;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Unread {
    @POST("api/p/user/notify/unread/count")
    @FormUrlEncoded
    Call<API.Response<Object>> count();
}
