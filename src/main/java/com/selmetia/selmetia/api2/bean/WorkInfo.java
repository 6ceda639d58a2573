/*
 * Holds a work summary together with a nested summary of its photographer.
 */
package com.selmetia.selmetia.api2.bean;

import com.google.gson.annotations.SerializedName;

public class WorkInfo {

    public int id;
    public int read_count;
    public String title;
    public String cover_url;
    public int h5_evaluation_count;
    public int favor_count;
    public int image_count;
    /**
     * Gson reads this from either the photographer or the author key, and writes it back as
     * photographer. If both keys appear, the later one wins.
     */
    @SerializedName(value = "photographer", alternate = "author")
    public Photographer photographer;
    public String createdAt;

    /**
     * This nested summary carries only id, name, avatar and the is_v flag.
     */
    public static class Photographer {
        public int id;
        public String user_name;
        public String avatar_url;
        public int is_v;
    }
}
