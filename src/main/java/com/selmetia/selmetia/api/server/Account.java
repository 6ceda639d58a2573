/*
 * Declares the Retrofit account endpoints: phone and WeChat login, SMS-code requests, two-step
 * registration, password reset and change, phone change, push token upload, logout and WeChat
 * unbinding. Most methods post form-encoded fields named by their @Field annotations, so the
 * server sees those names rather than the Java parameter names. Responses decode into Token,
 * Binder, the nested WechatBindPhone and PhoneChangeResult shapes, or a plain Object where no
 * typed body is read.
 */
package com.selmetia.selmetia.api.server;

import com.selmetia.selmetia.api.bean.Binder;
import com.selmetia.selmetia.api.bean.Token;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Account {

    /**
     * The form name, not the parameter name, decides what is sent. The value passed as rid goes
     * out as device_token and pushToken goes out as registration_id, so callers must pass the two
     * in this order.
     */
    @FormUrlEncoded
    @POST("api/p/user/login/v2")
    Observable<Token> login(@Field("phone") String phone,
                            @Field("pwd") String password,
                            @Field("area_code") String areaCode,
                            @Field("device_token") String rid,
                            @Field("registration_id") String pushToken,
                            @Field("platform") String platform,
                            @Field("version") String version);

    @FormUrlEncoded
    @POST("api/p/oauth/wechat/app/v3")
    Observable<Binder> loginByWechat(@Field("registration_id") String registrationId,                                @Field("device_token") String deviceToken,
                                     @Field("register_source") int registerSource,
                                     @FieldMap Map<String, String> wxInfo,
                                     @Field("platform") String platform,
                                     @Field("version") String version);

    /**
     * This is the response of wechatBindPhoneCheck; its user_id, user_name and avatar_url carry
     * the same names as form fields of wechatBindPhone.
     */
    class WechatBindPhone {
        public boolean isRegister;
        public String user_name;
        public String avatar_url;
        public int user_id;
    }

    @FormUrlEncoded
    @POST("api/p/user/validatePhone/v2")
    Observable<WechatBindPhone> wechatBindPhoneCheck(@Field("phone") String phone,
                                                     @Field("area_code") String areaCode,
                                                     @Field("code") String code,
                                                     @Field("openid") String openid,
                                                     @Field("unionid") String unionid);

    @FormUrlEncoded
    @POST("api/p/sms/validate/phone/app/v3")
    Observable<Object> wechatBindPhoneCheckCode(@Field("phone") String phone,
                                                @Field("area_code") String areaCode,
                                                @Field("verify_key") String verifyKey,
                                                @Field("verify_content") String verifyContent);

    @FormUrlEncoded
    @POST("api/p/user/bindWXAndRegist")
    Observable<Object> wechatBindPhone(@Field("user_id") int uId,
                                        @Field("phone") String phone,
                                        @Field("pwd") String password,
                                        @Field("area_code") String areaCode,
                                        @Field("registration_id") String rid,
                                        @Field("register_source") int registerSource,
                                        @Field("device_token") String pushToken,
                                        @Field("platform") String platform,
                                        @Field("version") String version,
                                        @Field("invite_user_id") int inviteUserId,
                                        @Field("avatar_url") String avatarUrl,
                                        @Field("user_name") String userName,
                                        @Field("unionid") String unionid);

    @FormUrlEncoded
    @POST("api/p/sms/register/app/v3")
    Observable<Object> registerCode(@Field("phone") String phone,
                                     @Field("area_code") String areaCode,
                                     @Field("verify_key") String verifyKey,
                                     @Field("verify_content") String verifyContent);

    /**
     * Posts the same six fields as the first registerFinish, without invite_user_id, to a sibling
     * path that ends in next rather than finish.
     */
    @FormUrlEncoded
    @POST("api/p/user/register/v3/next")
    Observable<Object> registerNext(@Field("phone") String phone,
                                         @Field("pwd") String password,
                                         @Field("code") String code,
                                         @Field("identity") int identity,
                                         @Field("register_source") int registerSource,
                                         @Field("area_code") String areaCode);

    /**
     * Two overloads share this path. This one sends seven fields and the one below adds avatar_url
     * and user_name; Java picks the overload by argument list, so a call with two extra Strings
     * before the int reaches the richer form.
     */
    @FormUrlEncoded
    @POST("api/p/user/register/v3/finish")
    Observable<Object> registerFinish(@Field("phone") String phone,
                                           @Field("pwd") String password,
                                           @Field("code") String code,
                                           @Field("identity") int identity,
                                           @Field("register_source") int registerSource,
                                           @Field("area_code") String areaCode,
                                           @Field("invite_user_id") int inviteUserId);

    /**
     * The finish step of RegisterFinishDialog, which also sends the chosen avatar and nickname.
     */
    @FormUrlEncoded
    @POST("api/p/user/register/v3/finish")
    Observable<Object> registerFinish(@Field("phone") String phone,
                                           @Field("pwd") String password,
                                           @Field("code") String code,
                                           @Field("identity") int identity,
                                           @Field("register_source") int registerSource,
                                           @Field("area_code") String areaCode,
                                           @Field("avatar_url") String avatarUrl,
                                           @Field("user_name") String userName,
                                           @Field("invite_user_id") int inviteUserId);

    /**
     * Takes only phone and area_code, with no verify_key or verify_content, unlike registerCode
     * and wechatBindPhoneCheckCode.
     */
    @FormUrlEncoded
    @POST("api/p/sms/reset/password/v3")
    Observable<Object> resetPwdCode(@Field("phone") String phone,
                                               @Field("area_code") String areaCode);

    @FormUrlEncoded
    @POST("api/p/user/reset/password/v2")
    Observable<Object> resetPwd(@Field("phone") String phone,
                                             @Field("pwd") String password,
                                             @Field("code") String code,
                                             @Field("area_code") String areaCode);

    /**
     * Sends old_pwd, new_pwd and device_token; the value passed as token is what the server
     * receives as device_token.
     */
    @FormUrlEncoded
    @POST("api/p/user/modify/password")
    Observable<Object> password(@Field("old_pwd") String old,
                                             @Field("new_pwd") String pwd,
                                             @Field("device_token") String token);

    @FormUrlEncoded
    @POST("api/p/sms/changePhone/v2")
    Observable<Object> changePhone(@Field("phone") String phone);

    @POST("api/p/user/logout")
    Observable<Object> logout();

    /**
     * Binds registrationId to registration_id and deviceToken to device_token, so names match on
     * both sides, unlike login.
     */
    @FormUrlEncoded
    @POST("api/p/user/upload/push/token")
    Observable<Object> updatePushToken(@Field("registration_id") String registrationId,
                                           @Field("device_token") String deviceToken,
                                           @Field("platform") String platform,
                                           @Field("version") String version);

    /**
     * Returned by phone(). It is the only shape declared in this interface with a nested class.
     */
    class PhoneChangeResult {
        public boolean is_used;
        public Info user_info;

        public static class Info {
            public String name;
            public String avatar_url;
            public String phone;
            public int is_v;
        }
    }

    @FormUrlEncoded
    @POST("api/p/user/modify/phone/v2")
    Observable<PhoneChangeResult> phone(@Field("phone") String phone,
                                                 @Field("code") String code);

    @FormUrlEncoded
    @POST("api/p/user/checkUserPhoneV2")
    Observable<Object> checkUserPwd(@Field("pwd") String pwd);

    /**
     * Like logout, it has no fields and is therefore a plain POST without form encoding.
     */
    @POST("api/p/user/wechat/unbind")
    Observable<Object> unbindWx();
}
