/*
 * Generic response envelope: isSuccess checks status, errmsg fills message and datas holds the
 * payload as T. Gson can only build that payload when it is given the full parameterized type.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;
import com.selmetia.selmetia.util.network.NetworkUtil;

public class Result<T> extends BaseEntity {
    public String status;
    @SerializedName("errmsg")
    public String message;

    public T datas;
    public Object pager;
    public boolean isModify;
    public String hash;
    public int width;
    public int height;

    /**
     * True when status equals NetworkUtil.SUCCESS; a missing status counts as failure.
     */
    public boolean isSuccess() {
        return NetworkUtil.SUCCESS.equals(status);
    }
}
