/*
 * Describes a work description template. id is private behind getId, and the boxed Integer fields
 * such as categoryId and citedCount stay null when their keys are absent, where an int would read
 * 0.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 作品描述模板
 *
 */
public class WorkDescTemplate extends BaseEntity {

    private int id;
    public String name;

    @SerializedName("category_id")
    public Integer categoryId;

    public String categories;

    public String content;

    @SerializedName("cited_count")
    public Integer citedCount;

    public String createdAt;

    public String updatedAt;

    public Integer isDelete;

    public Integer sequence;

    public int getId() {
        return id;
    }
}
