/*
 * Gathers app-wide RxJava Retrofit calls: video upload token, file upload, URL shortening,
 * dictionary values, settings, message center, version check, weather and user notifications. Each
 * call has a small class bound to its payload. Four of them carry API.EnableLoadCache:
 * getCategories, getWorkTimeList, getMessageIndexDatas and weather. Form-encoded calls send their
 * arguments as named fields, while the rest post without arguments.
 */
package com.selmetia.selmetia.api2;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.bean.Value;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 通用
 */
public interface Selmetia {

    /**
     * 获取七牛云视频上传token
     *
     * @return 七牛云token
     */
    @POST("api/p/qiniu/getVideoUptoken")
    Observable<Token> qiniuVideoToken();

    /**
     * 上传原片
     *
     * @param urls 上传成功后返回的object_key(文件名)
     */
    @FormUrlEncoded
    @POST(" selmetia/file/upload")
    Observable<Token> upload(@Field("urls") String urls, @Field("source_type") int source_type);

    /**
     * token
     */
    class Token {
        /**
         * Also serves as the result type of upload as well as qiniuVideoToken, so an upload
         * response is read only through this one field.
         */
        public String token;
    }

    /**
     * 短域名
     *
     * @param url 长域名
     * @return 短域名
     */
    @FormUrlEncoded
    @POST("selmetia/dwz")
    Observable<ShortUrl> dwz(@Field("url") String url);

    /**
     * 短域名实体
     */
    class ShortUrl {
        /**
         * Holds the shortened form of the url passed to dwz.
         */
        public String short_url;
    }

    /**
     * 获取一些字段的取值
     *
     * @return 键值对
     */
    @API.EnableLoadCache
    @POST("selmetia/dic/getCategories")
    Observable<List<Value>> getCategories();

    /**
     * 获取档期拍摄时间的取值
     *
     * @return 值
     */
    @API.EnableLoadCache
    @POST("api/p/dic/series/getWorkTimeList")
    Observable<List<Value>> getWorkTimeList();

    /**
     * 获取设置页数据
     */
    @POST("api/p/user/getSettingDatas")
    Observable<SettingDatas> getSettingDatas();

    /**
     * 设置页数据实体
     */
    class SettingDatas {
        /**
         * The only value of the settings payload that this class exposes.
         */
        public int invite_success_count;
    }

    /**
     * 获取消息中心首页数据
     *
     * @return 接口用于主页签的数据内容展示，TAB为页签（系统消息、摄影约拍、摄影友圈、访客记录、答疑解惑、平台公告），其中摄影约拍是和订单相关的内容
     */
    @API.EnableLoadCache
    @POST("api/p/user/getMessageIndexDatas")
    Observable<MessageIndexDatas> getMessageIndexDatas();

    /**
     * 获取消息中心首页数据实体
     */
    class MessageIndexDatas {
        /**
         * Each of the six tabs, in the order given in the getMessageIndexDatas doc, has the same
         * triple of fields: an int unread count, a preview text and a datetime kept as a String.
         */
        public int unread_count_system_msg;
        public String sub_text_system_msg;
        public String datetime_system_msg;

        public int unread_count_market_msg;
        public String sub_text_market_msg;
        public String datetime_market_msg;

        public int unread_count_friend_msg;
        public String sub_text_friend_msg;
        public String datetime_friend_msg;

        public int unread_count_visitor;
        public String sub_text_visitor;
        public String datetime_visitor;

        public int unread_count_using_help;
        public String sub_text_using_help;
        public String datetime_using_help;

        public int unread_count_announcement;
        public String sub_text_announcement;
        public String datetime_announcement;
    }

    /**
     * 版本管理
     */
    @FormUrlEncoded
    @POST("selmetia/bb")
    Observable<Version> version(@Field("bb") String bb, @Field("source") int source);

    /**
     * 版本管理实体
     */
    class Version {
        public String title;
        /**
         * Same key as the bb form field that version sends alongside the int source.
         */
        public String bb;
        public String url;
        /**
         * A list, so one version record can name several market entries.
         */
        public List<String> market;
        public boolean is_update;
        /**
         * Separate boolean from is_update, and nothing here ties the two, so callers must read
         * each flag on its own.
         */
        public boolean is_force_update;
        public String update_info;
    }

    /**
     * 获取天气信息
     */
    @API.EnableLoadCache
    @POST("api/p/weather/getTodayWeather")
    Observable<Weather> weather();

    /**
     * 获取天气信息实体
     */
    class Weather {
        public String city_name;//城市名
        /**
         * Nested object whose temperatures all arrive as Strings, while its img is an int.
         */
        public Details weather;//天气详情
        public String moon;//农历日期

        public static class Details {
            public String temperature;
            public String maxTemperature;
            public String minTemperature;
            public int img;
        }
    }

    /**
     * Posts with no form fields and emits a bare list of Notification entries.
     */
    @POST("api/p/user/getUserNotification")
    Observable<List<Notification>> notification();

    class Notification {
        public int id;
        public String text;
        public String img;
        public String url;
    }

    /**
     * Form-encoded log call whose int notification_id has the same type as Notification.id,
     * together with an int type whose values are not defined in this interface.
     */
    @FormUrlEncoded
    @POST("api/p/user/addUserAppNotifyLog")
    Observable<Object> notificationLog(@Field("notification_id") int notification_id, @Field("type") int type);
}
