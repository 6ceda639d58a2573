/*
 * Holds one social notification: who acted, on which work, its type and read state, and the acting
 * user's profile. tbUser accepts either tb_user or actor as its key, so both payload shapes fill
 * the same field.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class SocialMessage extends BaseEntity {
    private int id;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("type")
    public int type;
    @SerializedName("actor_id")
    public String actorId;
    @SerializedName("work_id")
    public String workId;
    @SerializedName("work_title")
    public String workTitle;
    public String updatedAt;
    public String createdAt;
    @SerializedName("is_delete")
    public int isDelete;
    @SerializedName("actor_name")
    public String actorName;
    @SerializedName("actor_avatar_url")
    public String actorAvatarUrl;
    @SerializedName("is_read")
    public int isRead;
    @SerializedName(alternate = {"actor"}, value = "tb_user")
    public TbUser tbUser;
    public UserInfo userInfo;
    @SerializedName("is_each_other")
    public int isEachOther;
    /**
     * Unannotated, so it is read from an isChanged key if one exists and otherwise stays false.
     */
    public boolean isChanged;

    /**
     * id is private with no setter, so outside code can only read it.
     */
    public int getId() {
        return id;
    }

    public static class TbUser {
        @SerializedName("user_name")
        public String userName;
        public int id;
        @SerializedName("is_v")
        public int isV;
        public String location;
        @SerializedName("avatar_url")
        public String avatarUrl;
    }

    public static class UserInfo {
        @SerializedName("is_v")
        public int isV;
    }
}
