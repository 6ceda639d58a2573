/*
 * Holds a photographer's full profile as public mutable fields: identity, counters, contact and
 * payment details, homepage settings and notice flags. It also carries lists of their series,
 * cover images and works, built from SeriesMeta, ImageMeta and WorkMeta.
 */
package com.selmetia.selmetia.api2.bean;

import java.util.List;

public class PhotographerInfo {

    public int id;
    public String user_name;
    public String phone;
    public int gender;
    public String avatar_url;
    /**
     * real_name and credit_back_url are typed Object, so any JSON value is accepted and its
     * runtime type must be checked before use.
     */
    public Object real_name;
    public String card_name;
    public String bank_card;
    public String bank_name;
    public Object credit_back_url;
    /**
     * Counters and scores are ints and read 0 when never set.
     */
    public int score;
    public String description;
    public int fans_count;
    public int follow_count;
    public int work_count;
    public int work_like_count;
    public int order_count;
    public String createdAt;
    public int vip_type;
    public int is_v;
    public int identity;
    public String location;
    public int is_binding_weibo;
    public int is_verify;
    public String reject_reason;
    public String wx_qrcode_url;
    public String alipay_account;
    public int is_watermark;
    public int homepage_template_id;
    public int is_follow;
    public int is_show_phone;
    public String alipay_name;

    public int schedule_default_count;
    public int schedule_state;
    public int is_open_gift;
    /**
     * address is a boolean, unlike the string location field.
     */
    public boolean address;
    public String last_online_device;
    public int homepage_language;

    public String admin_wx;
    public String wx_name;
    public String wx;
    public String weibo_name;
    public String weibo;
    public String register_time;
    public String contact_number;
    public int withdraw_type;
    public int share_promotion_free_times;

    public String homepage_domain;
    public String homepage_top_domain;
    public String homepage_logo_url;
    public int homepage_logo_type;
    /**
     * vip_end_date and register_time are unparsed strings.
     */
    public String vip_end_date;

    public String credit_front_url;
    public int wx_notice_reserve;
    public int wx_notice_pay;
    public int wx_notice_order;

    /**
     * These lists stay null when not filled in, so check them before iterating.
     */
    public List<SeriesMeta> series;
    public List<ImageMeta> covers;
    public List<WorkMeta> works;
}
