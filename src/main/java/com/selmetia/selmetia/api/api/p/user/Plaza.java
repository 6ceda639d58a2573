/*
 * Retrofit service for the user plaza: fetches its series and follows or unfollows a user by
 * numeric id.
 */
package com.selmetia.selmetia.api.api.p.user;

import com.selmetia.selmetia.api.API;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Plaza {
    @POST("api/p/user/plaza/series")
    @FormUrlEncoded
    Call<API.Response<Object>> series();

    /**
     * Follow and unfollow send the same uid field and differ only in their path.
     */
    @POST("api/p/user/plaza/follow")
    @FormUrlEncoded
    Call<API.Response<Object>> follow(@Field("uid") int uid);

    @POST("api/p/user/plaza/unfollow")
    @FormUrlEncoded
    Call<API.Response<Object>> unfollow(@Field("uid") int uid);
}
