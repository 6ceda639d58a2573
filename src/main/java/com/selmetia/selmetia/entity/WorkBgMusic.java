/*
 * Describes one background music track. Its id is private and readable only through getId, while
 * category, source, length, usage count and delete flag are public fields that Gson fills.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 修图师作品背景音乐
 *
 */
public class WorkBgMusic extends BaseEntity {

    private int id;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("user_id")
    public String userId;

    public String updatedAt;

    public int sequence;

    public String name;

    public String url;

    public int source;

    public int length;

    //被引用统计
    @SerializedName("cited_count")
    public int citedCount;

    @SerializedName("is_delete")
    public int isDelete;

    public int getId() {
        return id;
    }
}
