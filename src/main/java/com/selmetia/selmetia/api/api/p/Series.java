/*
 * Declares two bodiless POST calls that return untyped Object payloads; modifySequence sends no
 * form fields, so it carries no ordering data of its own.
 */
package com.selmetia.selmetia.api.api.p;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Series {
    @POST("api/p/series/getListForOrder")
    Call<API.Response<Object>> getListForOrder();

    //调整作品顺序
    @POST("api/p/series/modifySequence")
    Call<API.Response<Object>> modifySequence();
}
