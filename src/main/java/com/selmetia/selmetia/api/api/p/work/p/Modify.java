/*
 * Declares a Retrofit form-encoded POST to the work top-modify endpoint, with an untyped
 * API.Response payload.
 */
package com.selmetia.selmetia.api.api.p.work.p;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Modify {
    @FormUrlEncoded
    @POST("api/p/work/p/modify/top")
    Call<API.Response<Object>> top();
}
