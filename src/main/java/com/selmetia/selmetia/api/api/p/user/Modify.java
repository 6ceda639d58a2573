/*
 * Retrofit service for changing the account phone and password, each sent as form fields in a
 * POST.
 */
package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Modify {
    /**
     * Sends the new phone with its code; unlike password, the reply data is typed as String.
     */
    @POST("api/p/user/modify/phone")
    @FormUrlEncoded
    Call<API.Response<String>> phone(@Field("phone") String phone,
                                     @Field("code") String code);

    @POST("api/p/user/modify/password")
    @FormUrlEncoded
    Call<API.Response<Object>> password(@Field("old_pwd") String oldPwd,
                                        @Field("new_pwd") String newPwd);
}
