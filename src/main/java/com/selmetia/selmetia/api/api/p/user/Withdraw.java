/*
 * Retrofit service declaring one form-encoded POST to the user withdraw list path, sending no
 * fields.
 */
package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Withdraw {
    @POST("api/p/user/withdraw/list")
    @FormUrlEncoded
    Call<API.Response<Object>> list();
}
