package com.selmetia.selmetia.api2.bean;

/**
 * Holds one size choice for an album, with a default flag and a sequence number.
 */
public class SizeConfig {

    public int id;
    public int album_id;
    public String size;
    public int is_default;
    public int sequence;
}
