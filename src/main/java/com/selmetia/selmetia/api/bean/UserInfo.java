/*
 * Holds a user's account, profile and settings as plain public fields, with nested types for
 * homepage, wxapp splash, service agreement, currency and category data. The accessor methods turn
 * raw values into display values. name(), description() and avatar() substitute fixed defaults
 * when the stored string is null or empty. isVip() and isTestVip() read 0/1 integer flags, and the
 * currency helpers read dic_currency_unit. Two instances are equal exactly when they have the same
 * runtime class and the same id.
 */
package com.selmetia.selmetia.api.bean;

import android.text.TextUtils;

import com.selmetia.selmetia.base.bean.BeanUrl;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {

    /**
     * The only field equals() compares, so two instances with different names but the same id
     * count as equal.
     */
    public int id;
    public String uuid;
    public String homepage_domain;
    public String homepage_top_domain;
    public String public_domain;
    public String admin_wx;
    public String douyin_url;
    public String user_name = "";
    public String avatar_url = "";
    public int default_view_type;
    public int full_date_show_type;
    public int full_moment_show_type;
    public String description;
    public String signature;
    public int is_show_work_eva;
    public int is_show_work_category;
    public String locate_address;
    public String detail_address;
    public double lng;
    public double lat;
    public String phone = "";
    public int vip_type;
    public int old_vip_type;
    public int senior_vip_type;
    public String contact_number = "";
    public String location = "";
    public String wx_qrcode_url = "";
    public int wxapp_qrcode_show_type = 0;
    public int order_select_overdue_days;
    public int wxapp_type;
    public String wxapp_visit_pwd;
    public String createdAt;
    public String updatedAt;
    public int is_show_work_date;
    public int is_show_work_pv;
    public int is_work_can_download;
    public int read_count;
    public String default_select_tip_content;
    public int is_default_select_tip;
    public int is_use_export_logo;
    public String export_logo_url;
    public int order_photo_expire_notice_days;
    public int jiapian_payment_type;
    public String jiapian_wechat_url;
    public int is_jiutu_auto_rotate;
    public int is_wechat_auth;
    public int wxapp_series_phone_auth;
    public boolean is_wx_ban_phone_auth;
    public boolean is_wx_ban_userInfo;
    public boolean is_sys_ban_userInfo;
    public String bind_gzh_name;
    public int gzh_bind_state;
    public int is_show_consult;
    public int is_show_phone;
    public int last_sft_profitsharing;
    public String bank_card;
    public String alipay_name;
    public String alipay_account;
    public int withdraw_type;
    public int select_auth;
    public int popover_novices;
    public int default_music_id;
    public int order_count;
    public int schedule_default_count;
    public int is_order_screenshot_protected;
    public int visitor_filter;
    public int is_open_schedule;
    public int is_open_reserve;
    public String credit_number;
    public int max_team_number;
    public TbUserWxappSettingAppend tb_user_wxapp_setting_append;
    public String vip_end_date;
    public int vip_left_day;
    public int score;
    public int select_option_type;
    public int show_waterfall_flow_type;
    public UserServiceAgreement user_service_agreement;
    public int is_open_undetermined;
    public TbUserHomepageAppends tb_user_homepage_appends;
    public TbWxPhotographer tb_wx_photographer;
    public int wxapp_language;
    public int can_select_free;
    public DicCurrencyUnit dic_currency_unit;
    public int is_v;
    public int is_lock_recommend_selected;
    public int is_open_work_watermark;
    public int img_source;
    public int is_def_show_evaluation;
    public int overdue_notice_days;
    public int confirm_decorated_days;
    public int storage_upload_line;
    public int is_open_work_auto_text;
    public int is_binding_weibo;
    public String weibo;
    public String weibo_name;
    public int is_autofill_xuanpian_link;
    /**
     * covers and categories start as empty lists rather than null, so callers can iterate them
     * even when nothing has replaced them.
     */
    public List<BeanUrl> covers = new ArrayList<>();
    public int is_wxapp_banned;
    public int online_order_auto_close;
    public int wxapp_enable_phone_auth;
    public int is_test_vip;
    public List<Categories> categories = new ArrayList<>();
    /**
     * True only for the exact value 1; 0, 2 or any other number gives false.
     */
    public boolean isTestVip() {
        return is_test_vip == 1;
    }

    /**
     * Reads only is_v; vip_type, old_vip_type and senior_vip_type play no part in this result.
     */
    public boolean isVip() {
        return is_v == 1;
    }

    public String name() {
        // TextUtils.isEmpty treats both null and "" as empty, so either gives the fixed default
        // name; a whitespace-only name such as " " is not empty and is returned as stored.
        if (TextUtils.isEmpty(user_name)) {
            return "神秘摄影师";
        }

        return user_name;
    }

    public String description() {
        // Same rule as name(): a null or empty description falls back to a fixed default text, and
        // any other value is returned unchanged.
        if (TextUtils.isEmpty(description)) {
            return "拍摄有温度的照片，记录平凡生活中的美好。每一张照片，都是时光的标本；每一次快门，都是一瞬间的精彩。为你停住时光的脚步，为你扑捉霎那间的极致。一路上有我，伴随着你人生旅途，记录美好的点滴。";
        }
        return description;
    }

    public String avatar() {
        // A null or empty avatar_url is replaced by a fixed default image address; any other value
        // is returned as stored.
        if (TextUtils.isEmpty(avatar_url)) {
            return "https://static.photoapp.example/app/logoNewSmall.png";
        }
        return avatar_url;
    }

    @Override
    public boolean equals(Object o) {
        // The getClass() check makes equality exact-class, so a subclass instance with the same id
        // is not equal to a plain UserInfo.
        return o instanceof UserInfo && o.getClass() == getClass() && ((UserInfo) o).id == id;
    }

    /**
     * Plain getter, equivalent to reading the public public_domain field directly.
     */
    public String getPublicDomain(){
        return public_domain;
    }

    public static class TbWxPhotographer {
        public int id;
        public String nickname;
    }
    public static class Categories {
        public  String name;
        public  String id;
    }

    public static class UserServiceAgreement {
        public int is_open;
        public String customer_content;
        public String pic_content;
        public int handwritten_signature_open;
        public int pic_content_open;
    }

    public static class TbUserHomepageAppends {
        public String homepage_video_url;
        public String homepage_video_cover_url;
        public int is_pfop;
        public int homepage_template_id;
        public int homepage_video_type;
        public int is_show_series;
        public String homepage_video_play_url;
        public String wxapp_version;
        public String wx_authorizer_appid;
        public String wx_user_name;
        public String wx_head_img;
        public String wx_principal_name;
        public String wx_bind_time;
        public String wx_audit_status;
        public String wxapp_verify_enddate;
        public int wxapp_template_id;
        public int user_wxapp_template_id;
        public int wxapp_support_pay_type;
        public String remark;
        public String xhs_index_url;
        public int wx_verify_type_info;
        public int show_customer_center;
        public int domain_setting_state;
        public String wx_release_time;

        /**
         * Maps wxapp_support_pay_type to a label: 1, 3 and 5 share one label, 2 and 4 each have
         * their own, and any other value, including the default 0, gives "".
         */
        public String getPayTypeText() {
            if (wxapp_support_pay_type == 1) {
                return "线上收款";
            } else if (wxapp_support_pay_type == 2) {
                return "扫码收款";
            } else if (wxapp_support_pay_type == 3) {
                return "线上收款";
            } else if (wxapp_support_pay_type == 4) {
                return "线下收款";
            } else if (wxapp_support_pay_type == 5) {
                return "线上收款";
            } else {
                return "";
            }
        }
    }


    public static class TbUserWxappSettingAppend {
        /**
         * These start values stay in place whenever an instance is created through the implicit
         * no-arg constructor and the field is not later assigned; the two int fields and the list
         * without an initialiser default to 0 and null.
         */
        public int wxapp_splash_play_mode = 2;
        public int wxapp_splash_duration = 3;
        public int wxapp_splash_media_type = 1;
        public int wxapp_splash_mode = 1;
        public int wxapp_splash_style = 1;
        public int wxapp_splash_hide_text;
        public int is_open_wxapp_splash;
        public List<WechatAppSplashContent> wxapp_splash_content;
    }

    public boolean isUnitSymbolCNY() {
        // Compares the currency code without regard to case, so "cny" and "CNY" both give true.
        // dic_currency_unit is dereferenced directly, so it must be set before this is called.
        return "CNY".equalsIgnoreCase(dic_currency_unit.code);
    }

    public String getShowUnitSymbol() {
        // Returns unit_symbol as stored, with no fallback, so a null symbol is passed on to the
        // caller.
        return dic_currency_unit.unit_symbol;
    }

    public static class DicCurrencyUnit {
        public int id;
        public String name;
        public String code;
        public String unit_symbol;
        public double exchange_rate;

    }



}
