/*
 * Declares a Retrofit form-encoded POST for the order reserve count, returning an untyped
 * API.Response payload.
 */
package com.selmetia.selmetia.api.order;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 拍小靛-订单
 */
public interface Reserve {

    @FormUrlEncoded
    @POST("order/reserve/count")
    Call<API.Response<Object>> count();
}
