/*
 * Declares Retrofit POST endpoints for looking up photographers, along with the plain data classes
 * their JSON replies are bound to. Info is the short record that the schedule-open, search and
 * participation-history calls return as a list. Details is a full profile that nests covers,
 * series and works as lists. Every call returns a Call wrapping API.Response, and nothing is sent
 * until the caller executes or enqueues it. The three search overloads share one path and differ
 * only in which form fields they add after condition.
 */
package com.selmetia.selmetia.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Photographer {
    /**
     * Info is bound from the reply by field name, so each field must keep the server's key exactly
     * as spelled. A key missing from the reply leaves an int at 0 and a reference field null.
     */
    class Info {

        public int id;
        public String user_name;
        public String phone;
        public String contact_number;
        public String location;
        public String avatar_url;
        /**
         * Both relations fields reuse RelationsBean, so each direction carries only the
         * is_open_schedule_auth int. A null or absent object leaves the field null rather than an
         * empty bean.
         */
        public RelationsBean relations;
        public RelationsBean relations_reverse;
        public int zmxy_is_auth;

        public static class RelationsBean {
            /**
             * is_open_schedule_auth : 0
             */

            public int is_open_schedule_auth;
        }
    }

    /**
     * Fields typed Object, such as credit_back_url and real_name, take whatever JSON value
     * arrives. A string stays a String, a number becomes a Double and an object becomes a map, so
     * readers must check the runtime type before casting.
     */
    class Details {

        public int is_follow;
        public String user_name;
        public String description;
        public String phone;
        public String wx;
        public String wx_name;
        public String weibo_name;
        public String weibo;
        public String location;
        public int share_promotion_free_times;
        public int gender;
        public int homepage_template_id;
        public int homepage_language;
        public int homepage_logo_type;
        public String homepage_logo_url;
        public String homepage_domain;
        public int is_show_phone;
        public int is_open_gift;
        public int is_watermark;
        public String alipay_account;
        public String alipay_name;
        public String bank_name;
        public String bank_card;
        public String contact_number;
        public int identity;
        public int vip_type;
        public String vip_end_date;
        public int schedule_state;
        public int is_binding_weibo;
        public String reject_reason;
        public String register_time;
        public int is_verify;
        public String avatar_url;
        public String credit_front_url;
        public Object credit_back_url;
        public int schedule_default_count;
        public int follow_count;
        public int score;
        public int read_count;
        public int work_like_count;
        public int work_count;
        public int is_v;
        public String admin_wx;
        public String wx_qrcode_url;
        public List<Covers> covers;
        public List<Series> series;
        public List<Works> works;
        public String homepage_top_domain;
        public int id;
        public String updatedAt;
        public String createdAt;
        public String last_online_time;
        public String last_online_device;
        public boolean address;
        public String card_name;
        public int fans_count;
        public Object real_name;
        public int withdraw_type;
        public int wx_notice_order;
        public int wx_notice_pay;
        public int wx_notice_reserve;

        public static class Series {

            public int id;
            public String name;
            public int price;
            public int work_time;
            public int deposit;
            public int show_type;
            public int photo_num;
            public int category_id;
            public int is_hide_price;
            public CategorysBean categorys;
            public DicSeriesWorkTimeBean dic_series_work_time;
            public DicSeriesCategoryBean dic_series_category;
            public String cover_url;
            public int modify_num;

            public static class CategorysBean {
                /**
                 * id : 7
                 * name : 视频
                 */

                public int id;
                public String name;
            }

            public static class DicSeriesWorkTimeBean {
                /**
                 * id : 5
                 * name : 少于2小时
                 */

                public int id;
                public String name;
            }

            public static class DicSeriesCategoryBean {
                /**
                 * id : 1
                 * name : 婚礼跟拍
                 */

                public int id;
                public String name;
            }
        }

        public static class Works {

            public int id;
            public String title;
            public String cover_url;
            public int read_count;
            public int h5_evaluation_count;
            public int favor_count;
            public int image_count;
            public String createdAt;
        }

        public static class Covers {

            public int id;
            public String url;
            public int width;
            public int height;
        }
    }

    @POST("api/p/user/schedule/open/list")
    Call<API.Response<List<Info>>> scheduleOpenList();

    /**
     * Sends only condition. Retrofit leaves out a null field, so search(null) posts a form with no
     * fields to the same path.
     */
    @FormUrlEncoded
    @POST("api/p/user/search")
    Call<API.Response<List<Info>>> search(@Field("condition") String condition);

    /**
     * Java picks this overload only for three arguments. For example, search("x", 1, 20) posts
     * condition=x, pageNum=1 and pageSize=20. These camelCase keys differ from the page_num used
     * by other endpoints.
     */
    @FormUrlEncoded
    @POST("api/p/user/search")
    Call<API.Response<List<Info>>> search(
            @Field("condition") String condition, @Field("pageNum") int page,
            @Field("pageSize") int size);

    /**
     * With two arguments the int goes out as type, not as a page. So search("x", 2) sends
     * condition=x and type=2 with no paging fields.
     */
    @FormUrlEncoded
    @POST("api/p/user/search")
    Call<API.Response<List<Info>>> search(@Field("condition") String condition, @Field("type") int type);

    @POST("api/p/user/participate/history")
    Call<API.Response<List<Info>>> participateHistory();
}
