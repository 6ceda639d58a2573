/*
 * Declares a Retrofit form-encoded POST to the order modify v2 endpoint, with an untyped
 * API.Response payload.
 */
package com.selmetia.selmetia.api.api.p.user.order;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Modify {
    @FormUrlEncoded
    @POST("api/p/user/order/modify/v2")
    Call<API.Response<Object>> v2();
}
