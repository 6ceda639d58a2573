/*
 * Retrofit service declaring one form-encoded POST to the order upload original skip v3 path, with
 * no fields.
 */
package com.selmetia.selmetia.api.api.p.order.upload.original;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Skip {
    @POST("api/p/order/upload/original/skip/v3")
    @FormUrlEncoded
    Call<API.Response<Object>> v3();
}
