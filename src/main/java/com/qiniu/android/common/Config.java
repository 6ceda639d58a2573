package com.qiniu.android.common;

/**
 * Upload settings shared by every upload: the hosts asked, in this order, which upload hosts
 * serve a bucket.
 */
public final class Config {

    public static String preQueryHost00 = "uc.upload.example";
    public static String preQueryHost01 = "uc-backup.upload.example";
    public static String preQueryHost02 = "api.upload.example";

    private Config() {
    }
}
