/*
 * Adds a string gender and int isV and isVerify flags to the User fields; the flags read 0 when
 * absent.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 作品简介中的作者信息
 */
public class WorkAuthor extends User {

    public String gender;
    @SerializedName("is_v")
    public int isV;
    @SerializedName("is_verify")
    public int isVerify;


    public WorkAuthor(int id) {
        super(id);
    }
}
