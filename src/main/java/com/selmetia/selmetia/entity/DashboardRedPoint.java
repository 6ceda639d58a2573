/*
 * Carries a user's profile summary and counters read from JSON: avatar, name, wallet balance,
 * complaint, evaluation, album and series counts. The two is_*_new flags arrive as strings, so
 * code must compare them against the text "0" or "1" rather than ints.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 我的（个人信息）
 */

public class DashboardRedPoint extends BaseEntity {
    //单反摄影师
    @SerializedName("is_v")
    public int isV;

    // 头像
    @SerializedName("avatar_url")
    public String avatarUrl;

    // 昵称
    @SerializedName("user_name")
    public String userName;

    // 是否有未看过的相册订单 0 无，1 有
    @SerializedName("is_album_new")
    public String isAlbumNew;

    // 是否有未看过的市场新消息 0 无，1有
    @SerializedName("is_market_new")
    public String isMarketNew;

    // 钱包余额
    @SerializedName("money_amount")
    public int moneyAmount;

    // 该摄影师的投诉列表数量
    @SerializedName("urgent_order_count")
    public int urgentOrderCount;

    // 未回复的评价
    @SerializedName("user_evaluation_count")
    public int userEvaluationCount;

    // 专辑总数量
    @SerializedName("album_count")
    public int albumCount;


    /*
     * 1原创
     * 2约拍系列
     * 3独家系列
     * 4纪实
     */
    public int vip_type;

    /**
     * Like vip_type, it has no annotation and is matched by its own name.
     */
    public int series_count;



}
