/*
 * Maps a JSON string to an object whose class is taken from a sample instance.
 */
package com.selmetia.selmetia.utils.rxjava;

import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 将Json转换成实体类
 *
 */
public class GsonMap<R> implements Function<String, R> {
    private R type;

    public GsonMap(R type) {
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public R apply(@NonNull String s) throws Exception {
        Gson gson = new Gson();
        // Only the sample's runtime class is used, so type must be non-null while its contents are
        // ignored.
        return (R) gson.fromJson(s, type.getClass());
    }
}
