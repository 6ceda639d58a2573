/*
 * Carries the result of a qualification check: a hasQualification flag, the is_vip flag and an
 * accompanying text.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class AuthroityCheck extends BaseEntity {
    public boolean hasQualification;
    @SerializedName("is_vip")
    public boolean isVip;
    public String text;
}
