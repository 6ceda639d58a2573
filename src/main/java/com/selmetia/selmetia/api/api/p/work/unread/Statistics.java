/*
 * Declares a Retrofit form-encoded POST that fetches the unread work statistics count, returning
 * an untyped API.Response payload.
 */
package com.selmetia.selmetia.api.api.p.work.unread;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Statistics {
    @FormUrlEncoded
    @POST("api/p/work/unread/statistics/count")
    Call<API.Response<Object>> count();
}
