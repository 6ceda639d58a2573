package com.selmetia.selmetia.api2;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

/**
 * 拍小靛-订单
 */
public interface Order {

    /**
     * 获取订单提醒列表
     */
    @POST("api/p/user/order/remind")
    Observable<List<Object>> remind();
}
