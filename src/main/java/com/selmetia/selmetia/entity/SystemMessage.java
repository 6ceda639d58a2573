/*
 * Holds one system message: title, content, source and message type, read and delete flags, and
 * the related photographer. user_id is kept as a String here, while id is an int reachable only
 * through getId.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class SystemMessage extends BaseEntity {
    @SerializedName("user_id")
    public String userId;
    private int id;
    public String title;
    public String content;
    @SerializedName("source_type")
    public int sourceType;
    public String createdAt;
    public String updatedAt;
    @SerializedName("msg_type")
    public int msgType;
    @SerializedName("is_read")
    public int isRead;
    @SerializedName("is_delete")
    public int isDelete;
    public User photographer;

    public int getId() {
        return id;
    }
}
