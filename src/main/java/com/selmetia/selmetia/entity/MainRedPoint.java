package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 主页红点标识
 */

public class MainRedPoint extends BaseEntity {
    // 未处理订单数量
    @SerializedName("task_count")
    public int taskCount;

    // 红点标识。是否有未查看的新消息和订单
    @SerializedName("dashboard_count")
    public int dashboardCount;

    // 未回复评价数量
    @SerializedName("message_count")
    public int messageCount;
}
