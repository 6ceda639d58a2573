/*
 * Retrofit service whose withdraw call posts to the trade withdraw3 path with no body.
 */
package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Trade {
    @POST("api/p/user/trade/withdraw3")
    Call<API.Response<Object>> withdraw();
}
