package com.selmetia.selmetia.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Credit-score authorisation for the wallet: the configured threshold, the user's score and the
 * authorisation page.
 */
public interface ZMXY {

    /**
     * The score a user needs; the guide texts show it in place of "999".
     */
    @POST("api/p/zmxy/config")
    Call<API.Response<Score>> config();

    /**
     * The user's score. url is the redirect of the authorisation page, already percent-encoded, or
     * null for the stored score.
     */
    @FormUrlEncoded
    @POST("api/p/zmxy/score")
    Call<API.Response<Score>> score(@Field(value = "url", encoded = true) String url,
                                    @Field("user_id") int userId);

    /**
     * The authorisation page for the phone, name and identity number; the answer holds it as url.
     */
    @FormUrlEncoded
    @POST("api/p/zmxy/authUrl")
    Call<API.Response<Object>> authUrl(@Field("phone") String phone,
                                       @Field("name") String name,
                                       @Field("cert_no") String cert);

    class Score {
        /** The score as the server sends it, a decimal string. */
        public String score;
    }
}
