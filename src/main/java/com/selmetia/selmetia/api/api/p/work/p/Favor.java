/*
 * Declares one Retrofit call that posts a work id as the form field wid and receives an
 * API.Response holding a list of favor records. Each record is bound onto the public fields of
 * FavorResponse, which keep the snake_case and camelCase key names side by side. The flags type,
 * is_read and is_delete arrive as ints, and deletedAt stays an untyped Object.
 */
package com.selmetia.selmetia.api.api.p.work.p;

import com.selmetia.selmetia.api.API;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Favor {
    @FormUrlEncoded
    @POST("api/p/work/p/favor/list")
    Call<API.Response<List<FavorResponse>>> list(@Field("wid") int wid);

    class FavorResponse {
        public String user_id;
        public String actor_id;
        public String actor_avatar_url;
        public String actor_name;
        public String work_id;
        public String work_title;
        public int type;
        public int id;
        public int is_read;
        public int is_delete;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
    }
}
