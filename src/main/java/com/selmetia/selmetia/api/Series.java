/*
 * Declares endpoints to fetch, add, modify and delete a series, along with the SeriesDetails class
 * the fetch reply is bound to. details posts to a plaza path, while the write calls use user
 * paths. add and modify take their fields as a map, so the caller chooses which keys to send.
 * SeriesDetails extends the project's Event class and, like each nested bean, implements
 * Serializable. The write calls return an API.Response of Object, so any payload they carry
 * arrives untyped.
 */
package com.selmetia.selmetia.api;

import com.selmetia.selmetia.utils.Event;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Series {
    /**
     * Java serialization writes every non-transient field. The Object fields unsubscribe_policy
     * and price_decorate must therefore hold serializable values whenever an instance is written.
     */
    class SeriesDetails extends Event implements Serializable{

        public int id;
        public String name;
        public int user_id;
        /**
         * price and deposit are floats here, while Photographer.Details.Series holds them as int.
         * A fractional amount such as 12.5 parses here but fails in that class.
         */
        public float price;
        public float deposit;
        public int work_time;
        public String cover_url;
        public String createdAt;
        public int modify_num;
        public int category_id;
        public int show_type;
        public String description;
        public String other_product;
        public int evaluate_count;
        public int give_type;
        public int refund_type;
        public Object unsubscribe_policy;
        public int album_num;
        public int dress_num;
        public int photo_num;
        public int is_choose;
        public int is_makeup;
        public Object price_decorate;
        public String remarks;
        public int order_count;
        public int read_count;
        public int album_provide_type;
        public int is_offline;
        public int sequence;
        public int is_hide_price;
        public PhotographerBean photographer;
        public DicSeriesCategoryBean dic_series_category;
        public DicSeriesWorkTimeBean dic_series_work_time;
        public List<AlbumsBean> albums;
        /**
         * Each image pairs a url with a sequence number. The list keeps reply order, and any
         * sorting by sequence is up to the reader.
         */
        public List<TbSeriesImagesBean> tb_series_images;
        public static class AlbumsBean implements Serializable {
            public int id;
            public String name;
            public int suit_id;
            public String cover_url;
            public int size_id;
            public static class TbAlbumPrintConfigsBean implements Serializable{
                public int id;
                public String img_url;
                public String print;
                public String description;
                public int is_default;
                public int sequence;
            }

            public static class TbAlbumPriceRelationsBean implements Serializable{
                public int id;
                public int album_id;
                /**
                 * kg, c_page_cal_func and p_page_cal_func are kept as strings exactly as sent, and
                 * nothing here parses them.
                 */
                public String kg;
                public int album_layout_id;
                public int page_min_size;
                public int page_max_size;
                public int customer_price;
                public int photographer_price;
                public int customer_page_price;
                public int photographer_page_price;
                public String c_page_cal_func;
                public String p_page_cal_func;
                public Object thumb_url;
                public int album_size_config_id;
                public int album_print_config_id;
                public Object album_suit_config_id;
                public String createdAt;
                public String updatedAt;
                public Object deletedAt;

            }

            public static class DicAlbumDescpagesBean implements Serializable{
                public int id;

                public int album_id;
                public String title;
                public String description;
                public String image;
                public int sequence;
                public String createdAt;
                public String updatedAt;
                public Object deletedAt;
            }

            public static class TbAlbumSizeConfigsBean implements Serializable {
                public int id;
                public String size;
                public int sequence;
                public int album_id;
                public int is_default;
                public String createdAt;
                public Object updatedAt;
                public Object deletedAt;
            }
        }
        public static class DicSeriesCategoryBean implements Serializable{
            /**
             * id : 1
             * name : 婚礼跟拍
             */

            public int id;
            public String name;
        }

        public static class DicSeriesWorkTimeBean implements Serializable{
            /**
             * id : 3
             * name : 少于8小时
             */

            public int id;
            public String name;
        }

        public static class PhotographerBean implements Serializable{

            public int id;
            public String user_name;
            public int is_v;
            public String avatar_url;
            public String location;
            public String phone;
            public String contact_number;
            public int is_banned;
            public Object wx_qrcode_url;
        }

        public static class TbSeriesImagesBean implements Serializable{

            public String url;
            public int sequence;
        }
    }

    /**
     * details sends the series id under the key id and reads back a single SeriesDetails, not a
     * list.
     */
    @FormUrlEncoded
    @POST("api/p/user/plaza/series")
    Call<API.Response<SeriesDetails>> details(@Field("id") int seriesId);

    /**
     * Every map entry becomes a form field, with its value turned into a string by Retrofit's
     * converters. A null key or null value makes Retrofit throw before anything is sent.
     */
    @FormUrlEncoded
    @POST("api/p/user/series/add")
    Call<API.Response<Object>> add(@FieldMap Map<String, Object> map);

    /**
     * id goes out as its own field in addition to the map. If the map also holds an "id" key, both
     * are sent.
     */
    @FormUrlEncoded
    @POST("api/p/user/series/modify")
    Call<API.Response<Object>> modify(@Field("id") int id, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/p/user/series/delete")
    Call<API.Response<Object>> delete(@Field("id") int id);
}
