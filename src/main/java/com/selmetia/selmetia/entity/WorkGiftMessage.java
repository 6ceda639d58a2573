/*
 * Holds a gift sent on a work. The giving customer uses the shared Evaluate.TbWxCustomer type, and
 * the gift itself, with its name and icons, comes in the nested DicGift. A missing is_read leaves
 * 0, which is neither of the two read states listed.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 作品赠送送礼列表
 *
 */
public class WorkGiftMessage extends BaseEntity {

    public int id;

    @SerializedName("tb_wx_customer")
    public Evaluate.TbWxCustomer wxCustomer;

    //创建时间
    public String createdAt;

    //更新时间
    public String updatedAt;

    @SerializedName("dic_gift")
    public DicGift dicGift;

    //是否阅读 1：未阅读 2：已阅读
    @SerializedName("is_read")
    public int isRead;

    public static class DicGift {
        public String name;

        //创建时间
        public String createdAt;

        @SerializedName("icon_url")
        public String iconUrl;//礼物icon图标

        //礼物被赠送图标
        @SerializedName("given_icon_url")
        public String givenIconUrl;
    }

}
