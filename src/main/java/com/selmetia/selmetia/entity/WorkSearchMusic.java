/*
 * Holds one track found by a music search: name, url, author and id by field name, avatar_url in
 * avateaUrl, and flag starting false.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 背景音乐搜索选乐
 */
public class WorkSearchMusic extends BaseEntity {

    public String name;

    public String url;

    @SerializedName("avatar_url")
    public String avateaUrl;

    public String author;

    public boolean flag;

    public int id;


}
