/*
 * Carries unread counters for visitors, follows, work evaluations, replies, coupons, system
 * messages and successful invites. Each is an int mapped from its snake-case key, so an absent key
 * reads as zero.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class MineUnread extends BaseEntity {

    // 访客
    @SerializedName("visitor_count")
    public int visitorCount;

    // 新@好友
    @SerializedName("follow_count")
    public int followCount;

    // 新的一级评价作品
    @SerializedName("work_evaluation_count")
    public int workEvaluationCount;

    // 新的回复
    @SerializedName("user_evaluation_count")
    public int userEvaluationCount;

    // 优惠券
    @SerializedName("coupon_count")
    public int couponCount;

    // 系统消息
    @SerializedName("system_count")
    public int systemCount;

    //　邀请成功
    @SerializedName("invite_success_count")
    public int inviteSuccessCount;

}
