/*
 * Wraps one image link, used for PhotographerInfo.covers and SeriesInfo.tb_series_images.
 */
package com.selmetia.selmetia.api2.bean;

public class ImageMeta {

    public String url;
}
