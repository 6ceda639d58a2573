/*
 * Holds the same fields as WorkInfo minus the nested photographer; PhotographerInfo.works uses it.
 */
package com.selmetia.selmetia.api2.bean;

public class WorkMeta {

    public int id;
    public int read_count;
    public String title;
    public String cover_url;
    public int h5_evaluation_count;
    public int favor_count;
    public int image_count;
    public String createdAt;
}
