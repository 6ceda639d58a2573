/*
 * Holds an article's title, cover, type, body content and read count, plus home-page placement
 * data: the int flags is_index and is_delete and index_sequence for ordering.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class SysArticle extends BaseEntity {
    private int id;
    public String title;
    @SerializedName("cover_url")
    public String coverUrl;
    @SerializedName("article_type")
    public int articleType;
    @SerializedName("is_index")
    public int isIndex;
    public String content;
    @SerializedName("read_count")
    public int readCount;
    @SerializedName("is_delete")
    public int isDelete;
    @SerializedName("index_sequence")
    public int indexSequence;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
