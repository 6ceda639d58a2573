/*
 * Holds an album's summary fields, including its suit and size ids.
 */
package com.selmetia.selmetia.api.bean;

public class AlbumInfo {

    public int id;

    public String name;

    public String cover_url;

    public int suit_id;

    public String list_description;

    public int size_id;

}
