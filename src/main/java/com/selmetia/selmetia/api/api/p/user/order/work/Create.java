/*
 * Declares a Retrofit form-encoded POST to the v2 order work create endpoint, returning an untyped
 * API.Response.
 */
package com.selmetia.selmetia.api.api.p.user.order.work;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Create {
    @FormUrlEncoded
    @POST("api/p/user/order/work/create/v2")
    Call<API.Response<Object>> v2();
}
