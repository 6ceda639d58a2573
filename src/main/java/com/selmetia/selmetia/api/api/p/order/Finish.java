/*
 * Retrofit service posting to the order finish v3 path with no body; the reply comes back as
 * API.Response.
 */
package com.selmetia.selmetia.api.api.p.order;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Finish {
    @POST("api/p/order/finish/v3")
    Call<API.Response<Object>> v3();
}
