/*
 * Holds one market message: the photographer's nickname and avatar, the coupon template id from
 * the coupon log, an order id, a phone number and msg_type, which tells which id applies. The
 * nested types map tb_wx_customer and tb_wx_customer_coupon_log.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 摄影市场
 */

public class MarketMessage extends BaseEntity{
    // 摄影师信息
    @SerializedName("tb_wx_customer")
    public Customer tb_wx_customer;

    // 主要信息
    @SerializedName("tb_wx_customer_coupon_log")
    public customerCouponLog customerCouponLog;
    @SerializedName("order_id")
    public int orderId;
    public String phone;


    /**
     * newCoupon(1)：摄影师领取了优惠卷 coupon_template_id
     * receiveOrder(2)：摄影师取走订单 order_id
     * finishedOrder(3)：摄影师完成了订单 order_id
     *
     * paymentRemind (4)：已经过了截稿时间，你还没交定金 order_id

     * 景点上新、新城市上新 没有id 带一个url
     */
    @SerializedName("msg_type")
    public int msgType;
    public String createdAt;
    /**
     * sub_action and sub_target have no annotation, so they are read from keys with these same
     * snake-case names.
     */
    public String sub_action;
    public String sub_target;


    // 是否已读
    @SerializedName("is_read")
    public int isRead;


    public static class customerCouponLog{
        @SerializedName("coupon_template_id")
        public int couponTemplateId;
    }

    public static class Customer extends BaseEntity{
        public String nickname;
        public String avatar_url;
    }
}
