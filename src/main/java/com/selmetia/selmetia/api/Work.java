/*
 * Declares work endpoints for details, long-photo export, hotspot data, editing, removal and two
 * plaza lists, along with the classes their replies are bound to. Details and Info use Gson
 * SerializedName alternates, so one class accepts replies that name the author or photographer,
 * and its fields, under different keys. The Call methods wrap payloads in API.Response.
 * handpicksWorks and findWorks instead return an RxJava Observable of the bare list and carry the
 * API.EnableLoadCache marker.
 */
package com.selmetia.selmetia.api;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Work {
    /**
     * Hotspot mixes value types: total_time and heat are strings as sent, weight is a double and
     * the counts are ints.
     */
    class Hotspot implements Serializable{

        public String total_time;
        public int quit_count;
        public int jump_count;
        public String url;
        public int visit_count;
        public String heat;
        public double weight;
        public int frame_num;
        public int id;
        public int work_id;
        public String createdAt;
        public String updatedAt;
        public String deletedAt;
    }

    class LongPhoto {

        public int id;
        public String url;
        public int width;
        public int height;
        public int sequence;
        public int work_id;
        public int fsize;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
    }

    /**
     * Posts one id, yet the work arrives as an element of a list of Details.
     */
    @FormUrlEncoded
    @POST("api/p/work/p/details")
    Call<API.Response<List<Work.Details>>> details(@Field("id") int id);

    /**
     * Sends work_id to the assemblyWork path and reads back LongPhoto records, each with its url,
     * size and sequence.
     */
    @FormUrlEncoded
    @POST("api/p/work/assemblyWork")
    Call<API.Response<List<Work.LongPhoto>>>  exportLongPhotos(@Field("work_id") int workId);

    @FormUrlEncoded
    @POST("api/p/statistics/work/getHeatBeatData")
    Call<API.Response<List<Hotspot>>> hotspot(@Field("work_id") int workId);

    class Details {

        public int id;
        public int user_id;
        public Object customer_id;
        public String title;
        public String cover_url;
        public String description;
        public String location;
        public int effect_type;
        public int play_mode;
        public int bg_music_id;
        public String bg_music_url;
        public int is_rotate;
        public int read_count;
        public int relate_customer_work_read_count;
        public int show_gift;
        public int source;
        public int is_top;
        public int view_auth;
        public int state;
        public int is_index;
        public int is_index_top;
        public int app_read_count;
        public int h5_read_count;
        public int text_temp_id;
        public int h5_evaluation_count;
        public int favor_count;
        public int h5_gift_count;
        public int app_share_count;
        public int h5_share_count;
        public Object order_id;
        public int user_set_category;
        public int is_read_statistics;
        public int is_examine;
        public int is_delete;
        public int index_weight;
        public int sequence;
        public Object share_url;
        public int is_banned;
        public int auto_create_flag;
        public Object relate_customer_id;
        public Object relate_customer_work_id;
        public int play_adaptive_screen;
        public Object index_top_sequence;
        public int verify_state;
        public int unread_evaluation_count;
        public int is_wechat_auth;
        public Object banned_reason;
        public Object deletedAt;
        public String createdAt;
        public String updatedAt;
        public int category_id;
        /**
         * Gson reads this field from either an author key or a photographer key. If a reply has
         * both, the later one in the JSON wins, and serializing always writes it as author.
         */
        @SerializedName(value = "author", alternate = {"photographer"})
        public AuthorBean author;
        public CategorysBean categorys;
        public List<Photo> content;
        public String cover_url_src;
        public String content_md5;
        public int unread_gift_count;
        public String video_url;
        public int favor;
        public int show_waterfall_flow;

        public static class AuthorBean {

            /**
             * These alternates let one bean parse both shapes. For example, user_id 5, actor_name
             * A and actor_avatar_url u fill id 5, user_name A and avatar_url u.
             */
            @SerializedName(value = "id", alternate = {"user_id"})
            public int id;
            @SerializedName(value = "user_name", alternate = {"actor_name", "name"})
            public String user_name;
            public int is_v;
            public int is_wechat_auth;
            @SerializedName(value = "avatar_url", alternate = {"actor_avatar_url"})
            public String avatar_url;
            public String admin_wx;
            public String wx_qrcode_url;
            public int is_banned;

        }

        public static class CategorysBean {
            /**
             * id : 1
             * name : 婚礼
             */

            public int id;
            public String name;
        }

        /**
         * This Photo has the same fields as Plaza.WorkDetails.Photo, but it is a separate class,
         * so lists of the two are not interchangeable.
         */
        public static class Photo {

            public String url;
            public String type;
            public String content;
            public int width;
            public int height;
        }
    }

    /**
     * Info is the element type of the two plaza list calls, adding a photographer summary to the
     * fields of Plaza.Work.
     */
    class Info {

        public int id;
        public String title;
        public String cover_url;
        public int read_count;
        public int h5_evaluation_count;
        public int favor_count;
        public int image_count;
        public String createdAt;
        /**
         * Gson accepts either a photographer key or an author key here. Inside Info the name
         * Photographer means the nested class below, not the Photographer service interface of
         * this package.
         */
        @SerializedName(value = "photographer", alternate = {"author"})
        public Photographer photographer;

        public static class Photographer {

            public int id;
            public String user_name;
            public int order_count;
            public int is_v;
            public String avatar_url;

        }
    }

    /**
     * id is sent as its own field and each map entry as another. A null key or null value in the
     * map makes Retrofit throw before the request is built.
     */
    @FormUrlEncoded
    @POST("api/p/user/work/modify")
    Call<API.Response<Object>> modify(@Field("id") int id, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/p/user/work/remove")
    Call<API.Response<Object>> remove(@Field("id") int id);

    /**
     * Emits the bare list of Info rather than an API.Response, unlike the Call methods above.
     */
    @API.EnableLoadCache
    @FormUrlEncoded
    @POST("api/p/plaza/work/p/top/list")
    Observable<List<Work.Info>> handpicksWorks(@Field("cid") int id, @Field("city_id") int city);

    /**
     * For example, findWorks(3, 2, 20) posts category_id=3, page_num=2 and page_size=20, the same
     * paging keys as Plaza.works.
     */
    @API.EnableLoadCache
    @FormUrlEncoded
    @POST("api/p/plaza/work/p/list")
    Observable<List<Work.Info>> findWorks(@Field("category_id") int id, @Field("page_num") int page, @Field("page_size") int size);
}
