/*
 * Declares a Retrofit form-encoded POST for the selected originals list of an order, with an
 * untyped API.Response payload.
 */
package com.selmetia.selmetia.api.api.p.user.order.original;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Selected {
    @FormUrlEncoded
    @POST("api/p/user/order/original/selected/list")
    Call<API.Response<Object>> list();
}
