/*
 * Retrofit service declaring one form-encoded POST to the series remark temp list path, with no
 * fields sent.
 */
package com.selmetia.selmetia.api.api.p.dic.series.remark;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Temp {
    @POST("api/p/dic/series/remark/temp/list")
    @FormUrlEncoded
    Call<API.Response<Object>> list();
}
