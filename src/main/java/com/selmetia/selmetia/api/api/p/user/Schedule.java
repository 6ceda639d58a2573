/*
 * Retrofit service posting to the user schedule batch path with no body or parameters.
 */
package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Schedule {
    @POST("api/p/user/schedule/batch")
    Call<API.Response<Object>> batch();
}
