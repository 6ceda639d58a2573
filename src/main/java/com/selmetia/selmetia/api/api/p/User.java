/*
 * Declares Retrofit POST calls for the signed-in account and its messages, plus the Gson-mapped
 * beans that their typed payloads decode into. Most calls send no form fields, so none of them
 * passes a user identity in its own signature. Fetch calls such as getFansList and
 * getPromotionMessageList are paired with read-marking calls that take no ids, so the read-marking
 * calls cannot pick out single items. modify takes boxed Integer flags, so a null flag is left out
 * of the form entirely.
 */
package com.selmetia.selmetia.api.api.p;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.bean.ImageMeta;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *  后台管理 用户 相关接口
 *
 */

public interface User {

    //用户登录
    @FormUrlEncoded
    @POST("api/p/user/login/v2")
    Call<API.Response<Login>> login(@Field("phone") String phone,
                                    @Field("pwd") String pwd,
                                    @Field("area_code") String area_code,
                                    @Field("registration_id") String registration_id,
                                    @Field("device_token") String device_token);

    @POST("api/p/user/register")
    Call<API.Response<Object>> register();

    @POST("api/p/user/validatePhone")
    Call<API.Response<Object>> validatePhone();

    @POST("api/p/user/step")
    Call<API.Response<Object>> step();

    /**
     * details has two overloads on the same path. This one sends no fields. The next one sends
     * each onlyFields element as a repeated onlyFields[] field (brackets URL-encoded), so
     * {"phone","gender"} gives two entries. Both decode into Details, so any key left out of a
     * narrowed reply keeps its Java default: 0 for int, false for boolean, null for objects.
     */
    @POST("api/p/user/details")
    Call<API.Response<Details>> details();

    //获取一些细节信息
    @FormUrlEncoded
    @POST("api/p/user/details")
    Call<API.Response<Details>> details(@Field("onlyFields[]") String[] onlyFields);

    //更新信息
    @FormUrlEncoded
    @POST("api/p/user/modify")
    Call<API.Response<Object>> modify(@Field("wx_notice_reserve") Integer wx_notice_reserve,
                                      @Field("wx_notice_pay") Integer wx_notice_pay,
                                      @Field("wx_notice_order") Integer wx_notice_order);

    /**
     * pwd and code go in the form body and the payload comes back as a String; a null argument is
     * simply omitted.
     */
    @FormUrlEncoded
    @POST("api/p/user/checkUserPhone")
    Call<API.Response<String>> checkUserPhone(@Field("pwd") String pwd,
                                              @Field("code") String code);


    @POST("api/p/user/getMusicPlaceStatus")
    Call<API.Response<Object>> getMusicPlaceStatus();


    @POST("api/p/user/bindWXAndRegist")
    Call<API.Response<Object>> bindWXAndRegist();

    //游客列表
    @FormUrlEncoded
    @POST("api/p/user/visitor")
    Call<API.Response<List<Visitor>>> visitor(@Field("operate_type[]") int[] operate_type, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @POST("api/p/user/setVisitRead")
    Call<API.Response<Object>> setVisitRead();

    @POST("api/p/user/getFansList")
    Call<API.Response<List<FollowData>>> getFansList();

    @POST("api/p/user/getFollowList")
    Call<API.Response<List<FollowData>>> getFollowList();

    @POST("api/p/user/setFansListRead")
    Call<API.Response<Object>> setFansListRead();

    @POST("api/p/user/getPromotionMessageList")
    Call<API.Response<List<PromotionMessage>>> getPromotionMessageList();

    @POST("api/p/user/readPromotionMessage")
    Call<API.Response<Object>> readPromotionMessage();

    @POST("api/p/user/cleanPromotionMessage")
    Call<API.Response<Object>> cleanPromotionMessage();

    @POST("api/p/user/cleanSysMessage")
    Call<API.Response<Object>> cleanSysMessage();

    @POST("api/p/user/getUnreadCount")
    Call<API.Response<Object>> getUnreadCount();

    @POST("api/p/user/wallet")
    Call<API.Response<Object>> wallet();

    @POST("api/p/user/getMessageCount")
    Call<API.Response<Object>> getMessageCount();


    // 获取单个用户vip信息是否过期
    @POST("api/p/user/isVIP")
    Call<API.Response<IsVip>> isVip();

    //押金提现申请详情
    @POST("api/p/user/getWithdrawInfo")
    Call<API.Response<Object>> getWithdrawInfo();

    /**
     * Each Call returned here can be executed or enqueued only once, so a retry needs clone().
     */
    @POST("api/p/user/logout")
    Call<API.Response<Object>> logout();


    // 获得用户obj
    class Login {

        public int id;
        public String user_name;
        public String avatar_url;
        public String phone;
        public Object real_name;
        public int gender;
        public Object description;
        public Object vip_end_date;
        public int is_vip;
        public int is_v;
        public int is_verify;
        public int score;
        public int follow_count;
        public int fans_count;
        public int read_count;
        public Object order_per_day;
        public int is_open_gift;
        public int work_like_count;
        public Object wx_qrcode_url;
        public Object weibo;
        public Object wx_name;
        public int is_wechat_auth;
        /**
         * Login is returned only by login, so this token is available only from that reply.
         */
        public String token;
        public List<?> covers;
        public String location;
        public Object verified_time;

        /**
         * A boolean, unlike the 0/1 int flags above, so the reply must hold JSON true/false here;
         * a number makes Gson fail the whole decode.
         */
        public boolean is_bind;
    }


    class Details {

        public String wx_name;
        public String wx_qrcode_url;
        public String wx;
        public String homepage_top_domain;
        public int is_verify;
        public int schedule_state;
        public String description;
        public String admin_wx;
        public String homepage_domain;
        public int homepage_logo_type;
        public String homepage_logo_url;
        public int homepage_template_id;
        public int is_watermark;
        public int id;
        public String user_name;
        public String avatar_url;
        public String phone;
        public String alipay_account;
        public String alipay_name;
        public String bank_card;
        public String bank_name;
        public Object real_name;
        public int gender;
        public String location;
        public String reject_reason;
        public Object email;
        public int homepage_language;
        public String card_name;
        public String contact_number;
        public int identity;
        public String credit_front_url;
        public Object credit_back_url;
        public int withdraw_type;
        public Object bank_location;
        public Object bank_branch_name;
        public int share_promotion_free_times;
        public int schedule_default_count;
        public int score;
        public int follow_count;
        public int fans_count;
        public int read_count;
        public Object order_per_day;
        public int is_open_special_date;
        public int is_open_gift;
        public Object openid;
        public int work_count;
        public int vip_type;
        public int is_show_phone;
        public int is_vip;
        public String vip_end_date;
        public int is_binding_weibo;
        public int wx_notice_reserve;
        public int wx_notice_pay;
        public int wx_notice_order;
        public int is_v;
        public int work_like_count;
        public String weibo;
        public String weibo_name;
        public int zmxy_is_auth;
        public int zmxy_score;
        public int is_wechat_auth;
        /**
         * Gson reads JSON true/false directly. It turns a string into true only when the string
         * equals "true", ignoring case, and it fails on a number.
         */
        public boolean address;
        @SerializedName("long")
        public Object longX;
        public Object lat;
        public String createdAt;
        public String updatedAt;
        /**
         * Items here are ImageMeta, whereas Login.covers is an untyped List<?>, so the same key
         * decodes differently depending on which call returned it.
         */
        public List<ImageMeta> covers;
        public String last_online_time;
        public String last_online_device;
        public Object unionid;
        public Object qq;
        public String register_time;
    }

    /**
     * visitor sends each operate_type element as a repeated operate_type[] field, so {1, 2} gives
     * two entries; page_num and page_size go as plain fields. Each reply row decodes into this
     * class, and photographer, work and visitor each stay null when their key is absent.
     */
    class Visitor {

        public int id;
        public int user_id;
        public PhotographerBean photographer;
        public int work_id;
        public WorkBean work;
        public int wx_customer_id;
        public VisitorBean visitor;
        public int operate_type;
        public String text;
        public String external_data;
        /**
         * is_read and is_delete are booleans here but ints in PromotionMessage and FollowData, so
         * each reply must use the matching JSON type for these keys.
         */
        public boolean is_read;
        public boolean is_delete;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;

        public static class PhotographerBean {

            public int id;
        }

        public static class WorkBean {

            public int id;
            public String cover_url;
            public String title;
        }

        public static class VisitorBean {

            public int id;
            public String nickname;
            public String avatar_url;
            public String openid;
        }
    }

    class PromotionMessage {

        public int id;
        public int user_id;
        public int wx_customer_id;
        public int order_id;
        public String title;
        public String content;
        public String phone;
        public int msg_type;
        public String sub_action;
        public String sub_target;
        public int series_id;
        public int is_read;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
        public TbWxCustomerBean tb_wx_customer;
        public TbOrderBean tb_order;
        public TbWxCustomerBeanLog tb_wx_customer_coupon_log;
        public Object coupon_log_id;

        public static class TbWxCustomerBean {

            public int id;
            public String nickname;
            public String avatar_url;
        }

        public static class TbOrderBean {

            public int id;
            public String series_name;
        }

        public static class TbWxCustomerBeanLog {

            public int id;
            /**
             * amount is Object here and in the nested template, so a numeric amount decodes to a
             * Double and must be converted before any arithmetic.
             */
            public Object amount;
            public int coupon_template_id;
            public TbUserCustomerCouponTemplateBean tb_user_customer_coupon_template;

            public static class TbUserCustomerCouponTemplateBean {

                public int id;
                public String name;
                public Object amount;
            }
        }
    }

    class IsVip {

        public int is_vip;
        public Object vip_end_date;
    }

    //关注的最外层的Class
    class FollowData implements Serializable {
        /**
         * Shared by getFansList and getFollowList. Because it is Serializable, every non-transient
         * member must be Serializable too.
         */
        public int id;
        /**
         * user_id and actor_id are Strings although id is an int, so comparing them with a numeric
         * id needs a conversion.
         */
        public String user_id;
        public String actor_id;
        public String actor_name;
        public String actor_avatar_url;
        public int is_each_other;//是否互相关注
        public int is_read;
        public int is_delete;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;

        /**
         * The JSON object tb_user is read into follow and actor into fans; both decode as
         * UserBean, and either stays null when its key is missing.
         */
        @SerializedName("tb_user")
        public UserBean follow;// 关注他的 用户
        @SerializedName("actor")
        public UserBean fans;

        /**
         * transient keeps this flag out of Gson parsing and out of Java serialization, so every
         * decoded or deserialized copy starts at false.
         */
        public transient boolean isChanged;//显示用 是否关注过


        /**
         * Must stay Serializable because FollowData holds two of these; otherwise writing a
         * FollowData would throw NotSerializableException.
         */
        public static class UserBean implements Serializable{
            public int id;
            public int is_v;
            public String avatar_url;
            public String user_name;
            public String location;
        }
    }
}
