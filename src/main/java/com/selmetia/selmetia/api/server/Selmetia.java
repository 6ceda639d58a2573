/*
 * Declares the Retrofit calls shared across features: image info, verification codes, upload
 * credentials for Qiniu and Tencent COS, splash adverts, launch data, message-index counts, invite
 * handling, short links, share and play logging, and identity checks. Each method returns an
 * RxJava Observable that sends its POST when subscribed; form-encoded methods map arguments to
 * @Field names, and Map parameters go out as the request body. The nested classes are field
 * holders for the mapped responses, and ModalText alone adds logic, a null-safe getter.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.Value;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Selmetia {

    /**
     * 云存储图片处理
     */
    @POST("selmetia/getImageInfo")
    @FormUrlEncoded
    Observable<ImageInfo> getImageInfo(@Field("url") String url);

    /**
     * Holds the fields of the getImageInfo response for one image url, with width, height and size
     * as ints.
     */
    class ImageInfo {
        public String format;
        public int width;
        public int height;
        public String colorModel;
        public int size;
    }

    /**
     * 发送验证码
     */
    @POST("selmetia/sms/validate/code")
    @FormUrlEncoded
    Observable<Object> walletSendCode(@Field("sms_type") int sms_type, @Field("phone") String phone, @Field("verify_key") String verify_key, @Field("verify_content") String verify_content);

    /**
     * 短信验证码服务(钱包版)
     */
    @POST("selmetia/sms/checkCode")
    @FormUrlEncoded
    Observable<Object> checkCode(@Field("phone") String phone, @Field("verify_code") String code);

    /**
     * 获取工作时间列表
     */
    @POST("api/p/dic/series/getWorkTimeList")
    Observable<List<Value>> getWorkTimeList();

    /* 【云存储】附件存储: 获取文件上传控制凭证 */
    @POST("api/p/qiniu/getImgUptoken")
    Observable<Selmetia.QiniuToken> qiniuImageToken();

    /**
     * Posts user_id and reuses QiniuToken for the response, so only its token string is read.
     */
    @POST("api/p/user/getToken")
    @FormUrlEncoded
    Observable<Selmetia.QiniuToken> getUserToken(@Field("user_id") int user_id);

    /* 【云存储】附件存储: 获取腾讯COS文件上传控制凭证 */
    @POST("/api/p/tencent/cos/getUptoken")
    Observable<Selmetia.TencentCosToken> tencentCosToken();

    /* 【云存储】附件存储: 获取腾讯COS图片上传控制凭证 */
    @POST("api/p/tencent/cos/getImageUptoken")
    @FormUrlEncoded
    Observable<Selmetia.TencentCosToken> tencentCosImageToken(@Field("bucket") String bucket);

    /**
     * Reports a failed image upload by posting the url and the error text as form fields.
     */
    @POST("api/p/tencent/cos/image/upload/error")
    @FormUrlEncoded
    Observable<Object> tencentCosImageUploadError(@Field("url") String url, @Field("error") String error);

    class QiniuToken {
        public String token;
    }

    /**
     * Temporary COS credentials together with startTime and expiredTime as long values; the
     * interface fixes no unit for them.
     */
    class TencentCosToken {
        public Credentials credentials;
        public long expiredTime;
        public long startTime;

        /**
         * Holds the temporary secret id, secret key and session token issued with the token
         * response.
         */
        public static class Credentials {
            public String tmpSecretKey;
            public String sessionToken;
            public String tmpSecretId;
        }
    }

    /* 【云存储】复制七牛空间图片 */
    @POST("api/p/work/copyQiniuImage")
    @FormUrlEncoded
    Observable<String> copyQiniuImage(@Field("url") String url);

    @POST("api/p/user/photographer/getAppAdvertisementList")
    Observable<List<Splash>> splash();

    /**
     * The explicit no-argument constructor lets converters and callers create an empty Splash
     * before filling fields.
     */
    class Splash {
        public Splash() {
        }

        public int id;
        public String img;
        public String url;
        public int duration;
        public int is_authorize;
        /**
         * transient keeps file out of Java serialization and out of converters that skip transient
         * fields, so it holds a locally assigned File rather than response data.
         */
        public transient File file;
        public long start_time;
        public long end_time;
    }


    //请求第三方二维码扫描服务
    @POST("{path}")
    @FormUrlEncoded
    Observable<Object> scan(@Path(value = "path", encoded = true) String path, @Field("auth_token") String authToken, @Field("login_token") String loginToken,
                            @Field("user_id") int userId);

    @POST("api/p/user/checkLatestAndroidVersion")
    Observable<LatestAndroidVersion> checkLatestAndroidVersion();

    class LatestAndroidVersion {
        public int version;
        public String description;
    }

    /* 【主页】获取启动数据 */
    @POST("api/p/launch/data/v2")
    @FormUrlEncoded
    Observable<LaunchData> getLaunchData(@Field("version_code") int version, @Field("bb") String supportCode, @Field("source") int source,
                                         @Field("device_token") String device_token);

    /**
     * Response of getLaunchData; lists and nested beans are null when the response omits them, and
     * int flags default to 0.
     */
    class LaunchData {
        public List<Popover> activity;
        public BbBean bb;
        public String appid;
        public String domain;
        public int icp_state;
        public int sft_step_code;
        public int is_enable_sft;
        public int is_enable_sys;
        public WxVerifyInfoBean wx_verify_info;
        public List<Object> orderPromotion;
        public int sft_status_code;

        public static class Popover {
            public int id;
            public String img;
            public String text;
            public String url;
        }

        /**
         * Update details: is_update and is_force_update are separate flags, and market is a list
         * of strings.
         */
        public static class BbBean {
            public boolean is_update;
            public String update_info;
            public String bb;
            public boolean is_force_update;
            public String title;
            public String url;
            public List<String> market;
        }

        /**
         * annual_review_end_time is the only non-boolean field here and arrives as a long.
         */
        public static class WxVerifyInfoBean {
            public boolean naming_verify;
            public boolean qualification_verify;
            public boolean annual_review;
            public long annual_review_end_time;
        }
    }

    /* 上传数据检测 */
    @POST("api/p/qiniu/file/upload")
    @FormUrlEncoded
    Observable<Object> uploadDataCheck(@Field("urls") String urls, @Field("source_type") int source_type);

    /**
     * 微官网-设置用户好评
     */
    @POST("api/p/user/setUserClickGood")
    Observable<Object> setUserClickGood();

    //获取删除按钮检测
    @POST("api/p/user/getDelActionState")
    Observable<Boolean> deleteChecker(@Body Map<String, Object> params);

    @POST("api/p/wechat/getCustomerDwz")
    @FormUrlEncoded
    Observable<ShortUrl> dwz(@Field("url") String url);

    /**
     * short_url holds the result of dwz for the posted url.
     */
    class ShortUrl {
        public String short_url;
    }


    // 【静默上传】记录邀请码:
    @POST("api/p/user/inviteForRegisterUser")
    @FormUrlEncoded
    Observable<Object> uploadInviteCode(@Field("clipboard_text") String clipboard_text, @Field("user_id") int user_id);


    //【静默上传】粘贴板信息解密
    @POST("api/p/user/inviteBase64Deciphering")
    @FormUrlEncoded
    Observable<InviteInfo> decodeInviteCode(@Field("clipboard_text") String clipboard_text);

    class InviteInfo {
        public String uid;
    }


    /**
     * Returns InviteState, whose is_show_invite flag is an int; MessageIndexData carries a field
     * of the same name.
     */
    @POST("api/p/user/getMessageIndexInviteState")
    Observable<InviteState> getMessageIndexInviteState();

    class InviteState {
        public int is_show_invite;
    }


    //    分享记录:/api/statistics/work/wxappShareLog
    @POST("api/statistics/work/wxappShareLog")
    @FormUrlEncoded
    Observable<Object> saveShareLog(
            @Field("work_id") int work_id,
            @Field("user_id") int user_id,
            @Field("id") String plazza_id,
            @Field("page_category") int page_category,
            @Field("platform_type") int platform_type,
            @Field("actor_id") int actor_id);

    /* 获取弹窗说明文案 */
    @POST("api/p/work/getModalText")
    Observable<ModalText> getModalText();

    /**
     * text is private and read only through getText, which turns null into empty text: a response
     * without text gives "" and one with "Hi" gives "Hi".
     */
    class ModalText {
        private String text;

        public String getText() {
            return text == null ? "" : text;
        }
    }

    @POST("api/p/user/getMessageIndexDatas/v4")
    Observable<MessageIndexData> getMessageIndexDatas();

    /**
     * Message-index data grouped by section through the prefixes datetime_, unread_count_ and
     * sub_text_. Not every section has all three: system and order have only an unread count,
     * while invite has a datetime and sub text but reports invite_success_count and is_show_invite
     * in place of an unread count.
     */
    class MessageIndexData {

        public String datetime_message;
        public String datetime_friend_msg;
        public String datetime_using_help;
        public String datetime_announcement;
        public String datetime_visitor;
        public String datetime_capacity;
        public String datetime_invite;
        public int unread_count_message;
        public int unread_count_friend_msg;
        public int unread_count_using_help;
        public int unread_count_announcement;
        public int unread_count_system;
        public int unread_count_visitor;
        public int unread_count_capacity;
        public int unread_count_order;
        public String sub_text_message;
        public String sub_text_friend_msg;
        public String sub_text_using_help;
        public String sub_text_announcement;
        public String sub_text_capacity;
        public String sub_text_visitor;
        public String sub_text_invite;
        public int warning_status_capacity;
        public int is_show_invite;
        public int invite_success_count;
        public int vip_type;
    }

    /* 获取视频限制弹窗设置 */
    @POST("api/p/user/getVideoLimitDialog")
    Observable<VideoLimitInfo> getVideoLimitDialog();

    /**
     * Two int settings, one for local video and one for Tencent video limit dialogs.
     */
    class VideoLimitInfo {
        public int local_video_limit_dialog;
        public int tencent_video_limit_dialog;
    }

    /* 【视频统计】视频播放的时候自动统计 */
    @POST("api/p/user/video/play/count")
    @FormUrlEncoded
    Observable<Object> videoCount(@Field("cost_type") int cost_type, @Field("video_url") String video_url, @Field("external_id") int external_id);

    /* 校验用户身份信息 */
    @POST("selmetia/checkUserCreditInfo")
    Observable<Boolean> verifyIdName(@Body Map<String, Object> params);


    //通知弹窗记录:   /api/p/user/addUserAppNotifyLog
    @POST("api/p/user/addUserAppNotifyLog")
    @FormUrlEncoded
    Observable<Object> popoverLog(@Field("notification_id") int notification_id, @Field("type") int type);



}
