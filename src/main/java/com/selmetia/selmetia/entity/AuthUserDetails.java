/*
 * Adds the is_bind flag to UserDetails and passes the given user id straight to the parent
 * constructor.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;

public class AuthUserDetails extends UserDetails {
    @SerializedName("is_bind")
    public boolean isBind;

    public AuthUserDetails(int userId) {
        super(userId);
    }
}
