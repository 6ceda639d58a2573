/*
 * Describes one long image by its pixel width and height, URL, fsize and sequence.
 */
package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;

/**
 * 长照信息
 */

public class LongPhoto extends BaseEntity{
    public int width;
    public int height;
    public String url;
    public int fsize;
    public int sequence;
}
