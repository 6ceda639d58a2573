/*
 * Holds one announcement item read from JSON. The cover_url and is_new keys map onto coverUrl and
 * isNew, and the other fields use their own names as keys.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class AnnounceMessage extends BaseEntity{
    public int id;
    public String title;
    public String url;
    @SerializedName("cover_url")
    public String coverUrl;
    @SerializedName("is_new")
    public int isNew;
    public String updatedAt;
    public String createdAt;
    public String deletedAt;
}
