/*
 * Declares the plaza endpoints: work details, system articles, favouring and unfavouring a work, a
 * photographer's top works and a paged work list, each bound to a plain data class. Most calls
 * return a Call wrapping API.Response. sysArticles instead returns an RxJava Observable of the
 * bare list, so the Retrofit instance that creates this service needs an RxJava call adapter.
 * favor and unfavor both answer with a FavorCount. Data classes are filled by field name, so their
 * snake_case names must match the server's keys.
 */
package com.selmetia.selmetia.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Plaza {
    class SysArticle {
        public int id;
        public String title;
        public int index_sequence;
        public int read_count;
        public String cover_url;
        /**
         * deletedAt is typed Object, so it holds whatever JSON value is sent: null stays null and
         * a string arrives as a String.
         */
        public Object deletedAt;
        public String createdAt;
        public String updatedAt;
        public String content;
        public int is_delete;
        public int article_type;
        public int is_index;
    }

    class FavorCount {
        public int count;
    }

    /**
     * WorkDetails holds one work with its author, category and content. workDetails returns it
     * inside a list even though it sends a single id.
     */
    class WorkDetails {

        public int id;
        public String user_id;
        public Object customer_id;
        public String title;
        public String cover_url;
        public String cover_url_src;
        public String description;
        public String content_md5;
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
        public int state;
        public int is_index;
        public int is_index_top;
        public int view_auth;
        public int app_read_count;
        public int h5_read_count;
        public int text_temp_id;
        public int h5_evaluation_count;
        public int favor_count;
        public int h5_gift_count;
        public int app_share_count;
        public int h5_share_count;
        public Object order_id;
        public int is_examine;
        public int is_delete;
        public int sequence;
        public int is_banned;
        public int unread_evaluation_count;
        public int unread_gift_count;
        public Object relate_customer_id;
        public int index_weight;
        public int user_set_category;
        public Object share_url;
        public int auto_create_flag;
        public Object banned_reason;
        public int verify_state;
        public int is_read_statistics;
        public Object relate_customer_work_id;
        public int play_adaptive_screen;
        public Object index_top_sequence;
        public int is_wechat_auth;
        public Object deletedAt;
        public String createdAt;
        public String updatedAt;
        public int category_id;
        public int favor;
        public Author author;
        public Categorys categorys;
        /**
         * The ContentBean sample below shows a text entry with an empty url. That means entries in
         * this list can carry text in content rather than a url, so readers must branch on type.
         */
        public List<Photo> content;

        public static class Author {

            public int id;
            public String user_name;
            public int is_v;
            public int is_wechat_auth;
            public String avatar_url;
            public String admin_wx;
            public String wx_qrcode_url;
            public int is_banned;
        }

        public static class Categorys {
            /**
             * id : 2
             * name : 孕妇照设计
             */

            public int id;
            public String name;
        }

        public static class Photo {

            public String content;
            public String type;
            public String url;
            public int width;
            public int height;
        }
    }

    /**
     * Work is the short plaza list record. Within this interface the name Work means this class,
     * not the Work service interface in the same package. It has the same fields as Work.Info
     * minus the photographer, but it is a separate type, so values of the two are not
     * interchangeable.
     */
    class Work {

        public int id;
        public String title;
        public String cover_url;
        public int read_count;
        public int h5_evaluation_count;
        public int favor_count;
        public int image_count;
        public String createdAt;
    }

    /**
     * The top-level field is the camelCase isVerify, while PhotographerBean uses is_verify. Each
     * one fills only from a key spelled exactly that way.
     */
    class PhotographerWorkTop3 {

        public int id;
        public String user_id;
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
        public int state;
        public int index_weight;
        public int view_auth;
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
        public int category_id;
        public int isVerify;
        public String createdAt;
        public PhotographerBean photographer;
        public DicSeriesCategoryBean dic_series_category;
        public List<ContentBean> content;

        public static class PhotographerBean {

            public int id;
            public String user_name;
            public String location;
            public int is_verify;
            public int gender;
            public String avatar_url;
            public String phone;
            public String contact_number;
        }

        public static class DicSeriesCategoryBean {
            /**
             * id : 1
             * name : 婚礼跟拍
             */

            public int id;
            public String name;
        }

        public static class ContentBean {
            /**
             * content : 哈哈 是床单好么
             * type : text
             * url :
             * width : 96
             * height : 167
             */

            public String content;
            public String type;
            public String url;
            public int width;
            public int height;
        }
    }

    /**
     * Posts one id as a form field, yet the reply type is a list of WorkDetails.
     */
    @FormUrlEncoded
    @POST("api/p/plaza/work/p/details")
    Call<API.Response<List<WorkDetails>>> workDetails(@Field("id") int id);

    @POST("api/p/plaza/sys/article/list")
    Call<API.Response<List<SysArticle>>> sysArticleList();

    /**
     * Uses the same path as sysArticleList, but carries the API.EnableLoadCache marker and is
     * typed as an Observable of the bare list rather than an API.Response. Callers therefore
     * cannot swap one method for the other.
     */
    @API.EnableLoadCache
    @POST("api/p/plaza/sys/article/list")
    Observable<List<SysArticle>> sysArticles();

    /**
     * Both favor and unfavor send the work id under the key wid and read back a FavorCount holding
     * count.
     */
    @FormUrlEncoded
    @POST("api/p/user/plaza/favor")
    Call<API.Response<FavorCount>> favor(@Field("wid") int id);

    @FormUrlEncoded
    @POST("api/p/user/plaza/cancel/favor")
    Call<API.Response<FavorCount>> unfavor(@Field("wid") int id);

    @FormUrlEncoded
    @POST("api/p/plaza/photographer/work/top3")
    Call<API.Response<List<PhotographerWorkTop3>>> photographerWorkTop3(
            @Field("uid") int uid, @Field("wid") int wid);

    /**
     * The argument named start is sent under page_num. For example, works(7, 1, 20) posts
     * user_id=7, page_num=1 and page_size=20.
     */
    @FormUrlEncoded
    @POST("api/p/work/p/getPlazaList")
    Call<API.Response<List<Work>>> works(
            @Field("user_id") int uid, @Field("page_num") int start, @Field("page_size") int size);
}
