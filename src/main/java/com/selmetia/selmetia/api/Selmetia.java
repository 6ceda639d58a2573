/*
 * Declares one form POST that sends a url and reads back a ShortURL holding short_url.
 */
package com.selmetia.selmetia.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Selmetia {
    @FormUrlEncoded
    @POST("selmetia/dwz")
    Call<API.Response<ShortURL>> shortURL(@Field("url") String url);

    class ShortURL {
        public String short_url;
    }
}
