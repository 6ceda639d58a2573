package com.selmetia.selmetia.api.api.p;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The payment for a VIP term; the result is handed to the payment SDK as JSON.
 */
public interface Vip {

    //创建支付
    @FormUrlEncoded
    @POST("api/p/vip/createPayment")
    Call<API.Response<Object>> createPayment(@Field("channel") String channel, @Field("valid_month") int month);
}
