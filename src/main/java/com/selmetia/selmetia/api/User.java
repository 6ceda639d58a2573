/*
 * Declares one form POST that sends an auth token and a login token; Retrofit leaves out either
 * field if it is null.
 */
package com.selmetia.selmetia.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface User {
    @FormUrlEncoded
    @POST("api/p/user/scan/createWork")
    Call<API.Response<Object>> createWork(@Field("auth_token") String authToken, @Field("login_token") String loginToken);
}
