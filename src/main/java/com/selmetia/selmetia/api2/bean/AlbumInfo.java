/*
 * Holds one album record as plain public fields, plus a nested page type.
 */
package com.selmetia.selmetia.api2.bean;

public class AlbumInfo {

    public int id;
    public int suit_id;
    public int size_id;
    public String name;
    public String list_description;
    public String cover_url;

    /**
     * A page points back to an album only through the album_id number, not by reference.
     */
    public static class AlbumDescPage {
        public int id;
        public int album_id;
        public int sequence;
        public String title;
        public String image;
        public String description;
    }
}
