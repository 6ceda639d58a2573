/*
 * Holds an image URL and a private id; the no-argument constructor leaves both null, and the other
 * constructor sets only url.
 */
package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;

public class Cover extends BaseEntity {
    private String id;
    public String url;

    public Cover() {
    }

    public Cover(String url) {
        this.url = url;
    }
}
