/*
 * Carries a user id, name and avatar URL from snake_case JSON keys, plus isRegister, which is
 * matched by its Java name.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class ValidatePhone extends BaseEntity {
    @SerializedName("user_id")
    public int userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("avatar_url")
    public String avatarUrl;
    public boolean isRegister;
}
