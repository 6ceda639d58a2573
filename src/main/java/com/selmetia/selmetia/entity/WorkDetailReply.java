/*
 * Holds a reply to a comment, tied to it through evaluationId and to its writer through userId,
 * with text and timestamps as strings.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 作品评论回复
 *
 */
public class WorkDetailReply extends BaseEntity {

    public int id;

    //用户id
    @SerializedName("user_id")
    public int userId;

    //评论id
    @SerializedName("evaluation_id")
    public int evaluationId;

    //评论内容
    public String text;

    //创建时间
    public String createdAt;

    //更新时间
    public String updatedAt;
}
