/*
 * Holds a work summary decoded from JSON: ids, text, counters and flags, plus nested category and
 * author objects. The id is private and readable only through getId. Every primitive flag and
 * counter reads 0 when its key is missing.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

/**
 * 作品简介
 *
 */
public class WorkBrief extends BaseEntity {

    private int id;
    @SerializedName("category_id")
    public int categoryId;
    @SerializedName("text_temp_id")
    public int textTempId;

    @SerializedName("bg_music_id")
    public int bgmusicId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("order_id")
    public int orderId;
    @SerializedName("customer_id")
    public String customerId;

    public String title;
    public String description;
    public String location;
    public String createdAt;
    public int source;
    //作品的封面
    @SerializedName("cover_url")
    public String coverUrl;

    public int state;
    @SerializedName("favor_count")
    public int favorCount;

    //作品的背景音乐
    @SerializedName("bg_music_url")
    public String bgMusicUrl;

    @SerializedName("play_mode")
    public int playMode;

    @SerializedName("share_count")
    public int shareCount;

    @SerializedName("app_share_count")
    public int appShareCount;

    @SerializedName("h5_share_count")
    public int h5ShareCount;

    @SerializedName("h5_evaluation_count")
    public int h5EvaluationCount;

    @SerializedName("user_set_category")
    public int userSetCategory;

    @SerializedName("index_weight")
    public float indexWeight;

    @SerializedName("read_count")
    public int readCount;

    @SerializedName("image_count")
    public int imageCount;

    @SerializedName("view_auth")
    public int viewAuth;

    /**
     * The explicit 0 equals the int default, so a missing is_top reads 0 either way.
     */
    @SerializedName("is_top")
    public int isTop = 0;

    //0 没有认证 1:认证中 2:认证成功 3:认证失败
    public int isVerify;

    @SerializedName("is_read_statistics")
    public int isReadStatistics;

    //作品系列分类
    @SerializedName("dic_series_category")
    public WorkCategory dicSeriesCategory;

    /**
     * Filled from the photographer key, or from author when the response uses that name; Gson
     * keeps the last one read if both appear.
     */
    @SerializedName(value = "photographer", alternate = "author")
    public WorkAuthor photographer;

    public int getId() {
        return id;
    }
}
