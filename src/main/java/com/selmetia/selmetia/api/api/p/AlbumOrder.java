package com.selmetia.selmetia.api.api.p;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *  后台管理 相册订单 相关接口
 *
 */

public interface AlbumOrder {

    //创建支付
    @FormUrlEncoded
    @POST("api/p/albumOrder/createPayment")
    Call<API.Response<Object>> createPayment(@Field("album_order_id") String album_order_id, @Field("channel") String channel);
}
