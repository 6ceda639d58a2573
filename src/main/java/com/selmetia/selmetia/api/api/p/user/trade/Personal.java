/*
 * Declares a Retrofit form-encoded POST for the personal trade list, returning an untyped
 * API.Response payload.
 */
package com.selmetia.selmetia.api.api.p.user.trade;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Personal {
    @FormUrlEncoded
    @POST("api/p/user/trade/personal/list")
    Call<API.Response<Object>> list();
}
