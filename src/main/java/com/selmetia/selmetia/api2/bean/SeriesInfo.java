/*
 * Holds a full series record as public fields. Dictionary entries are Value objects, images are
 * ImageMeta, albums are AlbumInfo and the owner is PhotographerMeta. SeriesMeta is the lighter
 * form of the same data.
 */
package com.selmetia.selmetia.api2.bean;

import java.util.List;

public class SeriesInfo {

    public int id;
    public int user_id;
    public int category_id;
    public String name;
    public String cover_url;
    /**
     * price and deposit are floats here but ints in SeriesMeta and Order.
     */
    public float price;
    public int work_time;
    public int photo_num;
    public int show_type;
    public int modify_num;
    public String remarks;
    public int evaluate_count;
    public Value dic_series_work_time;
    public Value dic_series_category;
    public int is_hide_price;
    public float deposit;
    /**
     * Typed Object, so its JSON shape is not fixed; check the runtime type before use.
     */
    public Object price_decorate;
    public int album_num;
    public int is_offline;
    public int give_type;
    public int refund_type;
    public int is_hide_deposit;
    public int read_count;
    public int order_count;
    public int dress_num;
    public int is_makeup;
    public int is_choose;

    public String description;
    public String other_product;

    public int album_provide_type;
    public int homepage_show_type;
    public int sequence;

    /**
     * These lists and the photographer stay null when not filled in.
     */
    public List<ImageMeta> tb_series_images;
    public List<AlbumInfo> albums;
    public PhotographerMeta photographer;
}
