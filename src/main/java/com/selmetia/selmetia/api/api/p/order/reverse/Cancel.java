/*
 * Retrofit service for cancelling order reversals; v2 and v3 are form-encoded POSTs that differ
 * only in the path they target.
 */
package com.selmetia.selmetia.api.api.p.order.reverse;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Cancel {
    @POST("api/p/order/reverse/cancel/v2")
    @FormUrlEncoded
    Call<API.Response<Object>> v2();

    @POST("api/p/order/reverse/cancel/v3")
    @FormUrlEncoded
    Call<API.Response<Object>> v3();
}
