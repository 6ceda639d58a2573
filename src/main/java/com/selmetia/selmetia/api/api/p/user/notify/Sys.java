package com.selmetia.selmetia.api.api.p.user.notify;

import com.selmetia.selmetia.api.API;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * System notices under the notify/sys prefix: the list, marking read and removing one.
 */
public interface Sys {
    @POST("api/p/user/notify/sys/list")
    Call<API.Response<List<SysNotify>>> list();

    // "all" marks every notice read
    @POST("api/p/user/notify/sys/read")
    @FormUrlEncoded
    Call<API.Response<Object>> read(@Field("id") String id);

    @POST("api/p/user/notify/sys/remove")
    @FormUrlEncoded
    Call<API.Response<Object>> remove(@Field("id") int id);

    /**
     * One notice. msg_type picks what a tap opens; external_data is then the participation or
     * order id.
     */
    class SysNotify {
        public int id;
        public String title;
        public String content;
        public int msg_type;
        public int external_data;
        public int is_read;
        public String createdAt;
    }
}
