/*
 * Envelope of status, errmsg, pager and datas. PagerAble is a list with a transient pager field,
 * which Gson skips, and toString prints the object as JSON.
 */
package com.selmetia.selmetia.api;

import com.google.gson.Gson;
import com.selmetia.selmetia.api.bean.common.PagerResponse;

import java.util.ArrayList;

public class PBResponse<T> {

    public String status;
    public String errmsg;
    public PagerResponse pager;
    public T datas;

    @SuppressWarnings("serial")
    public static class PagerAble<T> extends ArrayList<T> {
        public transient PagerResponse pager;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
