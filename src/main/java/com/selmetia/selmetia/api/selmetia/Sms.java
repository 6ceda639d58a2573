package com.selmetia.selmetia.api.selmetia;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The SMS codes for changing the bound phone: one to the current phone, one to the new phone.
 */
public interface Sms {
    @POST("selmetia/sms/checkUserPhone")
    Call<API.Response<Object>> checkUserPhone();

    @FormUrlEncoded
    @POST("selmetia/sms/changePhone")
    Call<API.Response<String>> changePhone(@Field("phone") String phone);
}
