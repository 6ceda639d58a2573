/*
 * Declares two bodiless POST calls for announcements. getList decodes its payload into a list of
 * AnnouncementBean records; setAllRead returns an untyped Object payload, so nothing typed comes
 * back from it.
 */
package com.selmetia.selmetia.api.api.p;

import com.selmetia.selmetia.api.API;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface Announcement {

    // 获取列表
    @POST("api/p/announcement/getList")
    Call<API.Response<List<AnnouncementBean>>> getList();

    // 设置全部公告为已读
    @POST("api/p/announcement/setAllRead")
    Call<API.Response<Object>> setAllRead();

    class AnnouncementBean {

        public int id;
        public String title;
        public String cover_url;
        public String url;
        public int is_new;
        public int is_test;
        public int has_jpush;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
    }
}
