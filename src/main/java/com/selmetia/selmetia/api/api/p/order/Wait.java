/*
 * Retrofit service declaring one form-encoded POST to the order wait handle path, sending no
 * fields.
 */
package com.selmetia.selmetia.api.api.p.order;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Wait {
    @POST("api/p/order/wait/handle")
    @FormUrlEncoded
    Call<API.Response<Object>> handle();
}
