/*
 * Holds one content item of a work, either an image or a block of text, told apart by type.
 */
package com.selmetia.selmetia.entity;

import android.text.TextUtils;

import com.selmetia.selmetia.common.BaseEntity;

/**
 * 作品内容项
 *
 */
public class WorkContent extends BaseEntity {

    public static final String IMAGE = "img";

    public static final String TEXT = "text";

    public int width;
    public int height;

    public String type;

    public String url;

    public String content;

    /**
     * The second argument goes to url when type is IMAGE and to content when type is TEXT; any
     * other type, null included, stores neither, and width and height stay 0.
     */
    public WorkContent(String type, String content) {
        this.type = type;

        if (TextUtils.equals(this.type, IMAGE)) {
            url = content;
        } else if (TextUtils.equals(this.type, TEXT)) {
            this.content = content;
        }
    }

}
