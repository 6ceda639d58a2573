/*
 * Declares a Retrofit POST that marks follow notifications read and sends no form fields.
 */
package com.selmetia.selmetia.api.user.notify;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * 拍小靛-用户
 */
public interface Follow {
    @POST("user/notify/follow/read")
    Call<API.Response<Object>> read();
}
