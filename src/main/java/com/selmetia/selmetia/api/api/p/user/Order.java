package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The method name matches the last path segment, and the payload stays untyped.
 */
public interface Order {
    @POST("api/p/user/order/todoList")
    @FormUrlEncoded
    Call<API.Response<Object>> todoList();
}
