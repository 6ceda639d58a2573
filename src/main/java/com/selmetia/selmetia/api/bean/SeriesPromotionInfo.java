/*
 * Holds a promotion window with group-buy settings and reports whether now falls inside it.
 */
package com.selmetia.selmetia.api.bean;

import android.text.TextUtils;

import component.utilities.date.DateUtils2;

public class SeriesPromotionInfo {
    public static final int REPOSITORY_INFINITE = -100;
    public String promotion_start_time;
    public String promotion_end_time;
    public float original_price;
    public int repository;
    public int is_list_show = 1;
    public int order_count_start = 0;
    public float max_original_price;
    public int is_online;
    public String createdAt;
    public int is_show_group_status = 0;
    public int group_buy_people_limit;
    public int is_auto_fill_group;

    /**
     * True only when both times are non-empty and now is strictly after start and strictly before
     * end; empty strings short-circuit before any parsing. Example: start 10:00, end 12:00 and now
     * 11:00 give true, while now at exactly 10:00 gives false.
     */
    public boolean isProgressing() {
        return !TextUtils.isEmpty(promotion_start_time) &&
                       !TextUtils.isEmpty(promotion_end_time) &&
                       System.currentTimeMillis() - DateUtils2.parse(promotion_start_time).getTime() > 0 &&
                       DateUtils2.parse(promotion_end_time).getTime() - System.currentTimeMillis() > 0;
    }
}
