/*
 * Declares Retrofit POST calls on orders; all are form-encoded and all return an untyped Object
 * payload. Four of them take a free-form parameter map, and nothing here fixes its keys, so
 * callers must spell each key as the server expects. A null key or value in such a map makes
 * Retrofit throw when it builds the request. The others send a single order_id, and confirmPayment
 * also sends an income_type.
 */
package com.selmetia.selmetia.api.api.p;

import com.selmetia.selmetia.api.API;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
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
    Call<API.Response<Object>> modifyRemarks(@FieldMap Map<String, Object> params);

    //订单账期调整
    @FormUrlEncoded
    @POST("api/p/order/addScheduleOrder")
    Call<API.Response<Object>> addScheduleOrder(@FieldMap Map<String, Object> params);

    //删除账期订单
    @FormUrlEncoded
    @POST("api/p/order/deleteScheduleOrder")
    Call<API.Response<Object>> deleteScheduleOrder(@FieldMap Map<String, Object> params);

    /**
     * The int orderId goes into the form body as its decimal string. The result is untyped, so the
     * caller must read any paid flag out of the payload itself.
     */
    @FormUrlEncoded
    @POST("api/p/order/isPaidInFull")
    Call<API.Response<Object>> isPaidInFull(@Field("order_id") int orderId);


    @FormUrlEncoded
    @POST("api/p/order/createWorkByOrder")
    Call<API.Response<Object>> createWorkByOrder(@Field("order_id") int orderId);

    //获取单阶段订单作品
    @FormUrlEncoded
    @POST("api/p/order/getSelectAlbumOrders")
    Call<API.Response<Object>> getSelectAlbumOrders(@FieldMap Map<String, Object> params);

    //删除订单
    @FormUrlEncoded
    @POST("api/p/order/delete")
    Call<API.Response<Object>> delete(@Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("api/p/order/unbind")
    Call<API.Response<Object>> unbind(@Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("api/p/order/changeOrderState3011")
    Call<API.Response<Object>> changeOrderState3011(@Field("order_id") int orderId);

    /**
     * A null incomeType is left out of the form body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("api/p/order/confirmPayment")
    Call<API.Response<Object>> confirmPayment(@Field("order_id") int orderId, @Field("income_type") String incomeType);

    @FormUrlEncoded
    @POST("api/p/order/checkOrderOfAlbum")
    Call<API.Response<Object>> checkOrderOfAlbum(@Field("order_id") int orderId);
}
