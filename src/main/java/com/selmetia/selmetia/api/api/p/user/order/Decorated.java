/*
 * Declares a Retrofit form-encoded POST for the decorated order list, returning an untyped
 * API.Response payload.
 */
package com.selmetia.selmetia.api.api.p.user.order;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Decorated {
    @FormUrlEncoded
    @POST("api/p/user/order/decorated/list")
    Call<API.Response<Object>> list();
}
