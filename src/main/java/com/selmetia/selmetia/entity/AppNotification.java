/*
 * Holds a notification's id, text, link and image URL, matched to JSON keys by field name.
 */
package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;

public class AppNotification extends BaseEntity {
    public int id;
    public String text;
    public String url;
    public String img;
}
