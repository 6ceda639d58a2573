/*
 * Declares two Retrofit form-encoded POST calls, create and recreate, on the order work path. Each
 * returns an API.Response whose payload is left as an untyped Object.
 */
package com.selmetia.selmetia.api.api.p.user.order;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Work {
    @FormUrlEncoded
    @POST("api/p/user/order/work/create")
    Call<API.Response<Object>> create();

    @FormUrlEncoded
    @POST("api/p/user/order/work/recreate")
    Call<API.Response<Object>> recreate();
}
