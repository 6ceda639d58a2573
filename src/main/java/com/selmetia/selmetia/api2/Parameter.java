package com.selmetia.selmetia.api2;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 参数
 */
public interface Parameter {

    /**
     * 修改个人信息
     *
     * @param params 键值对
     */
    @FormUrlEncoded
    @POST("api/p/user/modify")
    Observable<Object> modify(@FieldMap Map<String, Object> params);
}
