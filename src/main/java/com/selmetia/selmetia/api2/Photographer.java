package com.selmetia.selmetia.api2;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.bean.PhotographerInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 拍小靛-用户
 */
public interface Photographer {

    /**
     * 编辑个人信息时,获取个人信息
     *
     * @return 摄影师实体
     */
    @POST("api/p/user/details")
    Observable<PhotographerInfo> details();

    /**
     * 获取他人摄影师详情
     *
     * @param id 摄影师id
     * @return 摄影师实体
     */
    @API.EnableLoadCache
    @FormUrlEncoded
    @POST("api/p/user/plaza/photographer")
    Observable<PhotographerInfo> details(@Field("id") int id);

    /**
     * 设置微信自动授权
     *
     * @param onoff 是否开启微信自动授权
     * @return response
     */
    @FormUrlEncoded
    @POST("api/p/user/setWechatAuthOnoff")
    Observable<Object> setWechatAuthOnOff(@Field("onoff") int onoff);
}
