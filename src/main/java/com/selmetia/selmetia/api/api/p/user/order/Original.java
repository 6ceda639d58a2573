/*
 * Declares a Retrofit form-encoded POST for the original order list, returning an untyped
 * API.Response payload.
 */
package com.selmetia.selmetia.api.api.p.user.order;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Original {
    @FormUrlEncoded
    @POST("api/p/user/order/original/list")
    Call<API.Response<Object>> list();
}
