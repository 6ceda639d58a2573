/*
 * Holds a user's full profile as decoded from server JSON, adding contact, payout, notification,
 * verification, schedule and homepage settings to the fields inherited from User. Gson fills each
 * field from its SerializedName key where one is given, otherwise from the field's own name. The
 * one private field, token, is read and written only through getToken and setToken. Boxed Integer
 * fields stay null when their key is missing, while primitive int fields read 0. clone hands back
 * whatever super.clone() produces, cast to Object.
 */
package com.selmetia.selmetia.entity;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 修图师详细信息
 *
 */
public class UserDetails extends User implements Cloneable {

    @SerializedName("openid")
    public String openId;

    @SerializedName("unionid")
    public String unionId;

    public String description;

    public String wx;

    public String qq;

    public String email;

    public String weibo;

    public String lat;

    /**
     * The JSON key "long" is a Java keyword and cannot be a field name, so the annotation binds it
     * to mLong.
     */
    @SerializedName("long")
    public String mLong;

    /**
     * identity is a primitive int, so a response without this key leaves 0, while gender just
     * below is an Integer and stays null in that case.
     */
    public int identity;

    public Integer gender;

    public String createdAt;

    public String updatedAt;

    @SerializedName("contact_number")
    public String contactNumber;

    @SerializedName("wx_qrcode_url")
    public String wxQrcodeUrl;

    @SerializedName("reject_reason")
    public String rejectReason;

    /**
     * 1 when customers may send gifts on the works, else 0.
     */
    public int is_open_gift;

    @SerializedName("work_like_count")
    public Integer workLikeCount;

    @SerializedName("follow_count")
    public Integer followCount;

    @SerializedName("fans_count")
    public Integer fansCount;

    @SerializedName("is_follow")
    public int isFollow;

    public Integer score;

    @SerializedName("order_per_day")
    public Long orderPerDay;

    public List<Cover> covers;

    @SerializedName("card_name")
    public String cardName;

    @SerializedName("delivery_address")
    public String address;

    @SerializedName("alipay_account")
    public String alipayAccount;

    @SerializedName("alipay_name")
    public String alipayName;

    @SerializedName("wx_name")
    public String wxName;

    @SerializedName("weibo_name")
    public String weiboName;

    @SerializedName("withdraw_type")
    public Integer withdrawType;

    @SerializedName("bank_card")
    public String bankCard;

    @SerializedName("bank_name")
    public String bankName;

    /**
     * The real_name key lands in the field spelled readName.
     */
    @SerializedName("real_name")
    public String readName;

    /**
     * This field is bound to the key wx_notice_reserve, while it and its getter and setter use the
     * Reverse spelling; all four notice flags start at 0.
     */
    @SerializedName("wx_notice_reserve")
    public int wxNoticeReverse = 0;
    @SerializedName("wx_notice_pay")
    public int wxNoticePay = 0;
    @SerializedName("wx_notice_order")
    public int wxNoticeOrder = 0;

    @SerializedName("is_wechat_auth")
    public int isWechatAuth = 0;
    /**
     * token has no annotation, so Gson matches it against a key named token; other code reaches it
     * only through the accessor pair below.
     */
    private String token;

    @SerializedName("is_binding_weibo")
    public int isBindingWeibo;

    @SerializedName("bank_branch_name")
    public String bankBranchName;

    @SerializedName("bank_location")
    public String bankLocation;


    @SerializedName("credit_front_url")
    public String creditFrontUrl;

    @SerializedName("credit_back_url")
    public String creditBackUrl;

    @SerializedName("is_v")
    public Integer isV;
    /**
     * 是否认证
     */
    @SerializedName("is_verify")
    public Integer isVerify;
    @SerializedName("register_time")
    public String registerTime;
    /**
     * vip到期时间
     */
    @SerializedName("vip_end_date")
    public String vipEndDate;
    /**
     * 是否显示联系方式
     */
    @SerializedName("is_show_phone")
    public Integer isShowPhone;
    /**
     * 阅读总数
     */
    @SerializedName("read_count")
    public Integer readCount;

    /**
     * 1:不开启  2:定时开启
     */
    @SerializedName("schedule_state")
    public Integer scheduleState;

    /**
     * 登录手机号
     */
    public String phone;

    /**
     * 定时开启时，开启个数
     */
    @SerializedName("schedule_default_count")
    public Integer scheduleDefaultCount;

    /**
     * 1:添加水印显示 0:添加水印隐藏
     */
    @SerializedName("is_watermark")
    public Integer isWatermark;

    /**
     * 客服微信
     */
    @SerializedName("admin_wx")
    public String adminWx;

    @SerializedName("homepage_domain")
    public String homepageDomain;

    /**
     * 所在地区，"省 市"，省市同名时只有一个
     */
    public String location;
    @SerializedName("homepage_top_domain")
    public String homepageTopDomain;

    /**
     * The id is handed to User's constructor; no other field is set here.
     */
    public UserDetails(int id) {
        super(id);
    }

    public String getToken() {
        return token;
    }

    public void setToken(@NonNull String token) {
        this.token = token;
    }

    public int getWxNoticeReverse() {
        return wxNoticeReverse;
    }

    public void setWxNoticeReverse(@NonNull int wxNoticeReverse) {
        this.wxNoticeReverse = wxNoticeReverse;
    }

    public int getWxNoticePay() {
        return wxNoticePay;
    }

    public void setWxNoticePay(@NonNull int wxNoticePay) {
        this.wxNoticePay = wxNoticePay;
    }

    public int getWxNoticeOrder() {
        return wxNoticeOrder;
    }

    public void setWxNoticeOrder(@NonNull int wxNoticeOrder) {
        this.wxNoticeOrder = wxNoticeOrder;
    }

    public int getIsWechatAuth() {
        return isWechatAuth;
    }

    public void setIsWechatAuth(@NonNull int isWechatAuth) {
        this.isWechatAuth = isWechatAuth;
    }

    /**
     * The int argument is boxed into the Integer field isV, so after this call isV is never null.
     */
    public void setIsVip(int isVip) {
        this.isV = isVip;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    /**
     * A shallow copy: edit screens change the copy and replace the shared details only once saved.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
