/*
 * Pairs an image URL with a type string, both passed to the constructor.
 */
package com.selmetia.selmetia.entity;

public class UploadImage {
    public String url;
    public String type;

    public UploadImage(String url, String type) {
        this.url = url;
        this.type = type;
    }
}
