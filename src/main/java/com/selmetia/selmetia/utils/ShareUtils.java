/*
 * Builds a series share link by appending its numeric id to a fixed address.
 */
package com.selmetia.selmetia.utils;

public class ShareUtils {

    /**
     * 套系分享链接
     */
    public static String seriesUrl(int id) {
        return "https://share.example/plaza/serie/" + id;
    }
}
