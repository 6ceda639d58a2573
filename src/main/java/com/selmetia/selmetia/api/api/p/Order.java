package com.selmetia.selmetia.api.api.p;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 订单
 *
 */

public interface Order {

    //修改备注
    @FormUrlEncoded
    @POST("api/p/order/modifyRemarks")
    Call<API.Response<Object>> modifyRemarks();

    //订单账期调整
    @FormUrlEncoded
    @POST("api/p/order/addScheduleOrder")
    Call<API.Response<Object>> addScheduleOrder();

    //删除账期订单
    @FormUrlEncoded
    @POST("api/p/order/deleteScheduleOrder")
    Call<API.Response<Object>> deleteScheduleOrder();

    /**
     * Every call here returns API.Response<Object>. Gson turns the data into maps, lists, strings,
     * booleans or Doubles, so callers must cast, and whole numbers arrive as Double (for example,
     * 3 becomes 3.0).
     */
    @FormUrlEncoded
    @POST("api/p/order/isPaidInFull")
    Call<API.Response<Object>> isPaidInFull();


    @FormUrlEncoded
    @POST("api/p/order/createWorkByOrder")
    Call<API.Response<Object>> createWorkByOrder();

    //获取单阶段订单作品
    @FormUrlEncoded
    @POST("api/p/order/getSelectAlbumOrders")
    Call<API.Response<Object>> getSelectAlbumOrders();

    //删除订单
    @FormUrlEncoded
    @POST("api/p/order/delete")
    Call<API.Response<Object>> delete();

    @FormUrlEncoded
    @POST("api/p/order/unbind")
    Call<API.Response<Object>> unbind();

    @FormUrlEncoded
    @POST("api/p/order/changeOrderState3011")
    Call<API.Response<Object>> changeOrderState3011();

    @FormUrlEncoded
    @POST("api/p/order/confirmPayment")
    Call<API.Response<Object>> confirmPayment();

    @FormUrlEncoded
    @POST("api/p/order/checkOrderOfAlbum")
    Call<API.Response<Object>> checkOrderOfAlbum();
}
