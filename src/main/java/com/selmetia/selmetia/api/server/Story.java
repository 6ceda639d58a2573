/*
 * Declares Retrofit calls to add, delete and list the user's stories, and to query or remove the
 * gzh binding. Add and delete take caller-built body maps; the other calls send no parameters.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Story {

    @POST("api/p/user/addUserStory")
    Observable<Object> addUserStory(@Body Map<String, Object> params);

    @POST("api/p/gzh/third/queryWxappBindState")
    Observable<BindState> queryWxappBindState();

    class BindState {
        public boolean is_link;
        public String wx_nick_name;
    }

    @POST("api/p/gzh/third/unbind")
    Observable<Object> unbindGzh();

    @POST("api/p/user/deleteUserStory")
    Observable<Object> deleteUserStory(@Body Map<String, Object> params);

    @POST("api/p/user/getUserStoriesList")
    Observable<List<StoryInfo>> getUserStoriesList();

    class StoryInfo {

        public int id;
        public String cover_url;
        public String post_url;
        public int sequence;
        public String title;
        public String gzh_name;
        public boolean is_match_gzh;
    }
}
