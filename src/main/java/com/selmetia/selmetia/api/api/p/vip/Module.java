/*
 * Declares a Retrofit form-encoded POST that checks a vip module, returning an untyped
 * API.Response payload.
 */
package com.selmetia.selmetia.api.api.p.vip;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Module {
    @FormUrlEncoded
    @POST("api/p/vip/module/check")
    Call<API.Response<Object>> check();
}
