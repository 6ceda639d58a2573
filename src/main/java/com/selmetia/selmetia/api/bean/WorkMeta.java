/*
 * Summary of a work with identifiers, title, cover addresses, counters and a series category. Its
 * strings start empty and dic_series_category starts as a blank Value.
 */
package com.selmetia.selmetia.api.bean;

public class WorkMeta {

    public int id;
    public String uuid = "";
    public String title = "";
    public String cover_url = "";
    public String cover_url_src = "";
    public String createdAt = "";
    public int user_set_category;
    public Value dic_series_category = new Value();
    public int show_waterfall_flow;
    public int read_count;
    public int favor_count;
    public int coverWidth, coverHeight;

}
