/*
 * Gathers the title, description, cover, music, category and image content into one object. Its
 * snake-case field names serialize unchanged as JSON keys.
 */
package com.selmetia.selmetia.entity;

import java.util.List;

public class CreateWorkRequest {
    public String title;
    public String description;
    public int text_temp_id;
    public int play_mode;
    public String cover_url;
    public String cover_url_src;
    public int cid;
    public int bg_music_id;
    public String bg_music_url;
    public List<UploadImage> content;
    public int view_auth = 1;//0:私有，1：所有人可见
    public int user_set_category;
}
