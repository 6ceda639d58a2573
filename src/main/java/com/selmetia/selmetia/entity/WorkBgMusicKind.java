/*
 * Groups tracks under one category name; musics holds the WorkBgMusic entries decoded from the
 * nested array.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

import java.util.List;

/**
 * 修图师作品背景音乐类型分类
 *
 */
public class WorkBgMusicKind extends BaseEntity {

    @SerializedName("category_name")
    public String categoryName;

    public List<WorkBgMusic> musics;
}
