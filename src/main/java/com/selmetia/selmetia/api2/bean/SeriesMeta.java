package com.selmetia.selmetia.api2.bean;

/**
 * Holds the short series form used in PhotographerInfo.series, with three nested id-and-name types
 * for category, work time and series category.
 */
public class SeriesMeta {

    public int id;
    public int category_id;
    public String name;
    public String cover_url;
    /**
     * price and deposit are ints here, whereas SeriesInfo holds them as floats.
     */
    public int price;
    public int deposit;
    public int work_time;
    public int photo_num;
    public int show_type;
    public int is_hide_price;
    public int modify_num;
    public CategorysBean categorys;
    public DicSeriesWorkTimeBean dic_series_work_time;
    public DicSeriesCategoryBean dic_series_category;

    /**
     * The three nested types share one shape but are separate classes, so one cannot be assigned
     * to another.
     */
    public static class CategorysBean {

        public int id;
        public String name;
    }

    public static class DicSeriesWorkTimeBean {

        public int id;
        public String name;
    }

    public static class DicSeriesCategoryBean {

        public int id;
        public String name;
    }
}
