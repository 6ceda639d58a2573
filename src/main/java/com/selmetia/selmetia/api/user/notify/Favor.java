/*
 * Declares a Retrofit POST that marks favor notifications read and sends no form fields.
 */
package com.selmetia.selmetia.api.user.notify;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.POST;

public interface Favor {
    @POST("user/notify/favor/read")
    Call<API.Response<Object>> read();
}
