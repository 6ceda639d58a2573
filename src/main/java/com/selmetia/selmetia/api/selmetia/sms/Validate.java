/*
 * Declares a Retrofit form-encoded POST to the SMS phone validation endpoint, with an untyped
 * API.Response payload.
 */
package com.selmetia.selmetia.api.selmetia.sms;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Validate {
    @FormUrlEncoded
    @POST("selmetia/sms/validate/phone")
    Call<API.Response<Object>> phone();
}
