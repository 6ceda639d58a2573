/*
 * Retrofit service declaring one form-encoded POST to the followed user list path, sending no
 * fields.
 */
package com.selmetia.selmetia.api.api.p.user.follow;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface User {
    @POST("api/p/user/follow/user/list")
    @FormUrlEncoded
    Call<API.Response<Object>> list();

}
