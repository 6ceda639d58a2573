/*
 * Wraps the single boolean read from the is_available JSON key.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class CheckMusic extends BaseEntity {
    @SerializedName("is_available")
    public boolean isAvailable;
}
