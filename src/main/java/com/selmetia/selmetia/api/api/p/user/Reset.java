/*
 * Retrofit service resetting a password by posting every entry of the given map as a form field.
 */
package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Reset {
    //Post form
    @POST("api/p/user/reset/password")
    @FormUrlEncoded
    Call<API.Response<Object>> password(@FieldMap Map<String, String> params);
}
