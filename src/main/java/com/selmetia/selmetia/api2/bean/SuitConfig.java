package com.selmetia.selmetia.api2.bean;

/**
 * Holds one suit choice for an album; thumb_url is Object, so check its type before use.
 */
public class SuitConfig {

    public int id;
    public int album_id;
    public String suit;
    public int is_default;
    public Object thumb_url;
}
