/*
 * Retrofit service for user works: add posts no fields, while modify updates one work by id.
 */
package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Work {
    @POST("api/p/user/work/add")
    @FormUrlEncoded
    Call<API.Response<Object>> add();

    /**
     * Sends the work id and an int show_gift value as form fields.
     */
    @POST("api/p/user/work/modify")
    @FormUrlEncoded
    Call<API.Response<Object>> modify(@Field("id") int id,
                                      @Field("show_gift") int showGift);
}
