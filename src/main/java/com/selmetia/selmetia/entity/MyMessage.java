package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 我的信息
 */

public class MyMessage extends BaseEntity {

    // 未处理好友信息
    @SerializedName("unread_count_friend_msg")
    public int unreadCountFriendMsg;

    // 好友信息小摘要
    @SerializedName("sub_text_friend_msg")
    public String subTextFriendMsg;

    // 好友消息时间摘要
    @SerializedName("datetime_friend_msg")
    public String datetimeFriendMsg;

    // 未处理市场信息
    @SerializedName("unread_count_market_msg")
    public int unreadCountMarketMsg;

    // 市场信息小摘要
    @SerializedName("sub_text_market_msg")
    public String subTextMarketMsg;

    // 市场消息时间摘要
    @SerializedName("datetime_market_msg")
    public String datetimeMarketMsg;

    // 未处理系统信息
    @SerializedName("unread_count_system_msg")
    public int unreadCountSystemMsg;

    // 系统信息小摘要
    @SerializedName("sub_text_system_msg")
    public String subTextSystemMsg;

    // 系统消息时间摘要
    @SerializedName("datetime_system_msg")
    public String datetimeSystemMsg;

    // 未处理访客信息
    @SerializedName("unread_count_visitor")
    public int unreadCountVisitor;

    // 访客信息小摘要
    @SerializedName("sub_text_visitor")
    public String subTextVisitor;

    // 访客消息时间摘要
    @SerializedName("datetime_visitor")
    public String datetimeVisitor;

    // 未处理作品评价信息
    @SerializedName("unread_count_work_evaluation")
    public int unreadCountWorkEvaluation;

    // 作品评价小摘要
    @SerializedName("sub_text_work_evaluation")
    public String subTextWorkEvaluation;

    // 作品评价时间摘要
    @SerializedName("datetime_work_evaluation")
    public String datetimeWorkEvaluation;

    // 未处理公告信息
    @SerializedName("unread_count_announcement")
    public int unreadCountAnnouncement;

    // 公告信息小摘要
    @SerializedName("sub_text_announcement")
    public String subTextAnnouncement;

    // 公告时间摘要
    @SerializedName("datetime_announcement")
    public String datetimeAnnouncement;
}
