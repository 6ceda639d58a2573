/*
 * Public-field holder for one album's details, with nested lists of description pages and print
 * configurations.
 */
package com.selmetia.selmetia.api.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumDetails {

    public int id;

    public String name;

    public String cover_url;

    public String uuid;

    public String sub_title;

    public String price_range;

    public List<DicAlbumDescPage> dic_album_descpages;

    public List<AlbumPrintConfig> tb_album_print_configs;

    /**
     * Two instances are equal only when their runtime classes match exactly and their ids match;
     * all other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AlbumDetails
                && o.getClass() == getClass()
                && ((AlbumDetails) o).id == id;
    }

    public static class DicAlbumDescPage {
        public String title;
        public String description;
        public String image;
    }

    public static class AlbumPrintConfig implements Serializable {
        public String print;

        public String description;

        public String img_url;
    }

}
