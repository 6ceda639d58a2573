/*
 * Retrofit service for finishing order execution; v2 and v3 are form-encoded POSTs that differ
 * only in the path they target.
 */
package com.selmetia.selmetia.api.api.p.order.execute;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Finish {
    @POST("api/p/order/execute/finish/v2")
    @FormUrlEncoded
    Call<API.Response<Object>> v2();

    @POST("api/p/order/execute/finish/v3")
    @FormUrlEncoded
    Call<API.Response<Object>> v3();
}
