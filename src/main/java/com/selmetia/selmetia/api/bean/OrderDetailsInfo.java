/*
 * Carries the detail view of one order: selection, download, refund and gift settings, discount
 * items, a nested service agreement, customer and work time, and per-image selection flags.
 * getWorkTimeText resolves the displayed work time from a free-text field, falling back to the
 * nested work time record.
 */
package com.selmetia.selmetia.api.bean;

import android.text.TextUtils;

import com.selmetia.selmetia.api.server.Series;

import java.util.List;

public class OrderDetailsInfo {

    public int id;

    public int series_type;

    public TbOrderServiceAgreeConfig tb_order_service_agree_config;

    public int select_option_type;

    public String select_pwd;

    public String work_time_text;

    public int is_makeup;

    public int is_open_select_tip;

    // 提示内容
    public String select_tip_content;

    // 下面两个表示订单截图保护相关
    // 订单截图保护开关 默认0关闭，1开启
    public int is_order_screenshot_protected;
    public int screenshot_lock_state;
    public int download_type;
    public int is_standard_mode;
    // 是否隐藏退款
    public int is_hide_refund;
    public int refund_type;
    public int select_auth;

    public int can_select_free;

    public int jiapian_payment_type;

    public int give_type;

    public String other_give_type;

    public int has_lock_jiapian;

    public int is_lock_recommend_selected;

    public int photo_num;

    public int dress_num;

    public String dress_num_text;

    public int modify_num;

    public List<Series.DiscountBean> tb_order_select_discount_items;

    // 赠送照片
    public String other_product;

    public int decorate_num;

    public DicSeriesWorkTimeBean dic_series_work_time;

    public TbCustomer tb_customer;

    public List<tbOrdersOriginalImages> tb_orders_original_images;

    public int state;

    /**
     * Agreement record for the order, including sign flags, text content and, when enabled, the
     * handwritten signature image URL.
     */
    public static class TbOrderServiceAgreeConfig {
        public int id;

        public int has_sign;

        public int has_pic_sign;

        // 客户姓名
        public String customer_name;

        // 最近修改时间
        public String updatedAt;

        // 创建时间
        public String createdAt;

        public String pic_content;

        public String customer_content;

        // 是否启用客户手写签名
        public int handwritten_signature_open;

        // 手写签名图片 URL
        public String handwritten_signature_url;
    }

    /**
     * Each original image entry carries only its selected flag.
     */
    public static class tbOrdersOriginalImages {
        /**
         * 1表示客户选过片
         */
        public int is_selected;
    }

    public static class DicSeriesWorkTimeBean {
        public int id;

        public String name;
    }

    public static class TbCustomer {
        public int id;

        public String name;

        public String nickname;

        public String phone;
    }

    /**
     * Returns work_time_text when it is non-empty; when it is null or empty, falls back to
     * dic_series_work_time.name, which must then be non-null or the call throws
     * NullPointerException. Example: an empty work_time_text with the record name set gives the
     * record name.
     */
    public String getWorkTimeText() {
        if (TextUtils.isEmpty(work_time_text)) {
            return dic_series_work_time.name;
        } else {
            return work_time_text;
        }
    }
}
