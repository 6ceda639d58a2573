/*
 * Models one customer evaluation with its score, text, attached images, the photographer's replies
 * and the customer's nickname and avatar, all filled from JSON. The nested Image, Reply and
 * TbWxCustomer types map the arrays and object under images, replies and tb_wx_customer.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

import java.util.List;

/**
 * 评价
 */

public class Evaluate extends BaseEntity{
    /**
     * If the JSON has no flagTop key this stays false, because Gson builds the object through the
     * implicit no-argument constructor, which runs this initializer.
     */
    public boolean flagTop = false;

    // 日志id
    private int id;

    // 摄影师id
    @SerializedName("user_id")
    public int userId;

    // 客户id
    @SerializedName("wx_customer_id")
    public int wxCustomerId;

    // 专辑id
    @SerializedName("order_id")
    public String orderId;

    // 日志创建时间
    public String createdAt;

    // 日志修改时间
    public String updatedAt;

    // 日志删除时间
    public String deletedAt;

    // 日志详情
    public String text;

    // 日志用户评分(1~5)
    public double score;

    // 摄影师是否已查看 0-待阅 1-已阅
    @SerializedName("is_read")
    public int isRead;

    // 首页推荐
    @SerializedName("is_index")
    public int isIndex;

    public List<Image> images;

    public List<Reply> replies;

    @SerializedName("tb_wx_customer")
    public TbWxCustomer tbWxCustomer;


    public static class Image {
        public int id;
        @SerializedName("evaluation_id")
        public int evaluationId;
        public String url;
        /**
         * These keys are unannotated, so the JSON must use createAt, updateAt and deleteAt
         * exactly, unlike the createdAt form in the outer class.
         */
        public String createAt;
        public String updateAt;
        public String deleteAt;
    }

    public static class TbWxCustomer {

        // 客户昵称
        public String nickname;

        // 用户头像
        @SerializedName("avatar_url")
        public String avatarUrl;
    }

    public static class Reply {
        public int id;
        @SerializedName("user_id")
        public int userId;
        @SerializedName("evaluation_id")
        public int evaluationId;
        public String text;
        public String createAt;
        public String updateAt;
        public String deletedAt;
    }

    /**
     * id is private, so other code reads and writes it here while Gson sets the field directly by
     * reflection.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
