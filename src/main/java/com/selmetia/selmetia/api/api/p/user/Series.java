/*
 * Retrofit service declaring one form-encoded POST to the user series list path, sending no
 * fields.
 */
package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Series {
    @POST("api/p/user/series/list")
    @FormUrlEncoded
    Call<API.Response<Object>> list();
}
