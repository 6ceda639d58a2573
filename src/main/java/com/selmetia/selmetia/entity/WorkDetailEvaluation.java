/*
 * Holds a comment on a work, with int flags for home page, read and hidden state. It also nests
 * the commented work, the commenting customer and the list of replies. TbUserWork keeps only the
 * work's id, title and cover, and TbWxCustomer only the avatar and nickname.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

import java.util.List;

/**
 * 作品评论
 *
 */
public class WorkDetailEvaluation extends BaseEntity {

    public int id;

    //用户id
    @SerializedName("user_id")
    public int userId;

    //评论内容
    public String text;

    public String createdAt;

    public String updatedAt;

    /**
     * 0:非首页 1：首页
     */
    @SerializedName("is_index")
    public int isIndex;

    @SerializedName("is_read")
    public int isRead;

    @SerializedName("is_hide")
    public int isHide;

    public String deletedAt;

    @SerializedName("tb_user_work")
    public TbUserWork tbUserWork;

    public static class TbUserWork {
        public int id;
        public String title;

        @SerializedName("cover_url")
        public String coverUrl;
    }

    @SerializedName("tb_wx_customer")
    public TbWxCustomer tbWxCustomer;

    /**
     * 评论回复
     */
    public List<WorkDetailReply> replies;

    public static class TbWxCustomer {
        @SerializedName("avatar_url")
        public String avatarUrl;//头像
        public String nickname;//昵称
    }


}
