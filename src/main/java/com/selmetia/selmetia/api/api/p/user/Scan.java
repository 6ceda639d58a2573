/*
 * Retrofit service posting to the scan uploadOrderImg path with no body or parameters.
 */
package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Scan {
    @POST("api/p/user/scan/uploadOrderImg")
    Call<API.Response<Object>> uploadOrderImg();
}
