/*
 * Declares one Retrofit POST that marks an announcement read by sending its id as the form field
 * announcement_id, and Work, a plain holder of public fields with no behavior of its own.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 广场数据
 */
public interface Plaza {

    /* 公告设置为已读 */
    @POST("api/p/announcement/setRead")
    @FormUrlEncoded
    Observable<Object> setRead(@Field("announcement_id") int announcementId);

    class Work {
        public int id;
        public int read_count;
        public int image_count;
        public String createdAt;
        public int favor_count;
        public String title;
        public int h5_evaluation_count;
        public String uuid;
        public String cover_url;
    }
}
