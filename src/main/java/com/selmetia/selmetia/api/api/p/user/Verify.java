/*
 * Retrofit service declaring one form-encoded POST to the user verify do path, sending no fields.
 */
package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Verify {
    @POST("api/p/user/verify/do")
    @FormUrlEncoded
    Call<API.Response<Object>> verifydo();
}
