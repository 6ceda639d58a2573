/*
 * Holds one follower entry whose actor_id, actor_name and actor_avatar_url keys fill id, userName
 * and avatarUrl; the constructor sets only id.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 修图师粉丝
 *
 */
public class UserFavor extends BaseEntity {

    @SerializedName("actor_id")
    public String id;

    @SerializedName("actor_name")
    public String userName;

    @SerializedName("actor_avatar_url")
    public String avatarUrl;

    public UserFavor(String id) {
        this.id = id;
    }
}
