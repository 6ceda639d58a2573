/*
 * A user's id, avatar and name. Gson maps JSON keys onto the fields, and two of them are renamed
 * with SerializedName.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 用户的基本信息：id、头像和昵称
 */
public class User extends BaseEntity {

    public int id;

    /**
     * Gson reads and writes this field under the JSON key avatar_url, so renaming the Java field
     * does not change the key.
     */
    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("user_name")
    public String userName;

    /**
     * Only id is set here; avatarUrl and userName stay null until they are parsed or set.
     */
    public User(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
