/*
 * Retrofit service declaring one form-encoded POST to the oauth wechat app path, sending no
 * fields.
 */
package com.selmetia.selmetia.api.api.p.oauth;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Wechat {
    @POST("api/p/oauth/wechat/app")
    @FormUrlEncoded
    Call<API.Response<Object>> app();
}
