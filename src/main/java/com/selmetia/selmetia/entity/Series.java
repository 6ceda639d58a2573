/*
 * Models a photography series with its owner, pricing, deposit, refund and delivery options,
 * category, shooting-time choice and ordered images, all filled from JSON. Flags such as
 * is_makeup, is_offline and is_hide_price arrive as ints, not booleans. The nested Category,
 * SeriesWorkTime and SeriesImage types map dic_series_category, dic_series_work_time and
 * tb_series_images.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

import java.util.List;

/**
 * 系列类
 */

public class Series extends BaseEntity {
    // 系列id
    private int id;

    // 用户id
    @SerializedName("user_id")
    public int userId;

    /**
     * Has no annotation, so it is read from a key named photographer.
     */
    public WorkAuthor photographer;

    // 系列名称
    public String name;

    // 系列描述
    public String description;

    // 分类id
    @SerializedName("category_id")
    public int categoryId;

    // 封面图片
    @SerializedName("cover_url")
    public String coverUrl;

    // 服装数
    @SerializedName("dress_num")
    public int dressNum;

    // 化妆数
    @SerializedName("is_makeup")
    public int isMakeup;

    // 精修照数量
    @SerializedName("modify_num")
    public int modifyNum;

    // 原片
    @SerializedName("photo_num")
    public int photoNum;

    // 价格
    public int price;

    // 预留金
    public int deposit;

    // 退款规则
    @SerializedName("refund_type")
    public int refundType;

    // 修图
    @SerializedName("give_type")
    public int giveType;

    // 其他产品
    @SerializedName("other_product")
    public String otherProduct;

    // 拍摄时间设置
    @SerializedName("work_time")
    public int workTime;

    // 0默认排序 1后插时间顺序
    @SerializedName("show_type")
    public int showType;

    // 系列专辑数量
    @SerializedName("album_num")
    public int albumNum;

    // 是否支持线下交付
    @SerializedName("is_offline")
    public int isOffline;

    // 是否隐藏价格, 0不隐藏, 1隐藏
    @SerializedName("is_hide_price")
    public int isHidePrice;

    // 链接
    public int homepage_show_type;

    // 分类
    @SerializedName("dic_series_category")
    public Category category;

    // 拍摄时间
    @SerializedName("dic_series_work_time")
    public SeriesWorkTime seriesWorkTime;

    // 内容
    @SerializedName("tb_series_images")
    public List<SeriesImage> seriesImages;


    public static class Category {
        // 系列id
        public int id;

        // 系列名
        public String name;
    }

    // 系列图片的内容。含 图片的url及图片排序
    public static class SeriesImage {
        /**
         * sequnce has no annotation, so the JSON key must use that exact spelling; renaming the
         * field would leave it at zero after parsing.
         */
        public String url;

        // 图片序号
        public int sequnce;
    }

    /*
     * 拍摄时间
     * ("1小时以内", 1),
     * ("1-2小时", 2),
     * ("2-3小时", 3),
     * ("3-4小时", 4),
     * ("4-5小时", 5),
     * ("5-6小时", 6),
     * ("6-8小时", 7),
     * ("8小时以上", 8),
     * ("12小时以上", 9),
     */
    public static class SeriesWorkTime {
        public int id;
        public String name;
        public int sequence;
    }

    /**
     * id is private, so other code uses these accessors while Gson writes the field directly.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
