/*
 * Declares a Retrofit form-encoded POST to the SMS password reset endpoint, returning an untyped
 * API.Response payload.
 */
package com.selmetia.selmetia.api.selmetia.sms;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Reset {
    @FormUrlEncoded
    @POST("selmetia/sms/reset/password")
    Call<API.Response<Object>> password();
}
