/*
 * Retrofit service declaring one form-encoded POST to the order remind receipt path, sending no
 * fields.
 */
package com.selmetia.selmetia.api.api.p.order;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Remind {
    @POST("api/p/order/remind/receipt")
    @FormUrlEncoded
    Call<API.Response<Object>> receipt();
}
