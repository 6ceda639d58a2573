/*
 * Carries one service series: pricing and deposit ranges, media, counts, display and refund
 * options, category and work time, album list, customer discounts, promotion data and a
 * specification tree. Specifications nest as categories listing item names, and as parent items
 * with child items, each tied to a price detail; a separate shape carries them for saving.
 * getWorkTimeText chooses between a free-text work time and the nested work time record.
 */
package com.selmetia.selmetia.api.bean;

import android.text.TextUtils;

import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.base.bean.BeanUrl;

import java.util.List;

public class SeriesInfo {

    public int id;

    public String name;

    public int category_id;

    /**
     * Defaults to 1 when never assigned; is_standard_mode below also starts at 1, while the other
     * ints start at 0.
     */
    public int series_type = 1;

    public String uuid;

    public float price;

    public float max_price;

    public int price_decorate;

    public String description;

    public int photo_num;

    public int album_num;

    public int album_provide_type;

    public int promotion_type;

    public int video_show_index;

    public int video_type;

    public String video_url;

    public String video_cover_url;

    public String video_play_url;

    public int favor_count;

    public List<BeanUrl> tb_series_images;

    public int order_count;

    public int is_offline;

    public String cover_url;

    public int question_id;
    public int is_open_question;
    public int is_question_phone_auth;

    public int user_id;

    public int is_hide_price;

    // 赠送照片
    public String other_product;

    public Value dic_series_work_time;

    public List<CustomerRelationInfo> tb_user_series_customer_relations;

    /**
     * 当前客户的专属价格
     */
    public List<DiscountInfo> tb_user_customer_member_discount_series;

    public float deposit;

    public float max_deposit;

    public int modify_num;

    public int spec_count;

    public List<Series.DiscountBean> tb_series_select_discount_items;

    public String work_time_text;

    public int dress_num;

    public String dress_num_text;

    public int is_hide_deposit;

    public int homepage_show_type;

    public int is_makeup;

    public List<AlbumInfo> albums;

    public Value dic_series_category;

    public int refund_type;

    public int is_hide_refund;

    public String other_give_type;

    public int give_type;

    public int is_pfop;

    public int is_standard_mode = 1;

    // 默认的拍摄地
    public String default_location;

    public int is_use_default_location;

    /**
     * 是否是多规格
     */
    public boolean is_multi_specs = false;

    public SeriesSpec series_specs;

    public SeriesPromotionInfo append;

    public boolean is_coupon_show;

    public boolean can_studio_pay;

    public static class DiscountInfo {

        public int id;

        public float discount_rate;

    }

    public static class CustomerRelationInfo {

        public int id;

        public int series_id;

        public int customer_id;

    }

    public static class SeriesSpec {
        public List<SeriesSpecCategory> specs_categories;
        public List<SeriesSpecItemParent> specs_items;
    }

    public static class SeriesSpecCategory {
        public int id;
        public String name;
        public List<String> items;
    }

    /**
     * Top-level spec item; its children reuse the detail type, so both levels can carry their own
     * pricing.
     */
    public static class SeriesSpecItemParent {
        public int spec_id;
        public String name;
        public List<SeriesSpecItemChild> items;
        public SeriesSpecItemDetail details;
    }

    public static class SeriesSpecItemChild {
        public int spec_id;
        public String name;
        public SeriesSpecItemDetail details;
    }

    /**
     * Pricing for one spec item: deposit, original and current price as doubles, an enabled flag
     * and an image.
     */
    public static class SeriesSpecItemDetail {
        public int spec_item_id;
        public double deposit;
        public double original_price;
        public double price;
        public int enabled;
        public String image_url;
    }

    /**
     * The save shape keeps the same item tree but lists categories as plain name strings instead
     * of category objects.
     */
    public static class SeriesSpecForSave {
        public List<SeriesSpecItemParent> specs_items;
        public List<String> specs_categories;
    }

    /**
     * Same fallback as in the order details: a non-empty work_time_text wins; otherwise
     * dic_series_work_time.name is read and must be non-null.
     */
    public String getWorkTimeText() {
        if (TextUtils.isEmpty(work_time_text)) {
            return dic_series_work_time.name;
        } else {
            return work_time_text;
        }
    }
}
