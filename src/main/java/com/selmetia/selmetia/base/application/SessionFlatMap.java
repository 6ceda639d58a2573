package com.selmetia.selmetia.base.application;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.User;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * kind 1: the launcher's list of splash ads, passed on one ad after another.
 * kind 2: the watermark settings' configs; the first one is drawn on the sample images.
 */
public final class SessionFlatMap implements Function<List<?>, ObservableSource<Object>> {
    public final byte kind;

    public SessionFlatMap(byte kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<Object> apply(List<?> list) {
        if (kind == 2) {
            // The config is sent back under the names the server gave its fields.
            User.WatermarkInfo info = (User.WatermarkInfo) list.get(0);
            HashMap<String, Object> params = new HashMap<>();
            params.put("url", info.url);
            params.put("content", info.content);
            return (ObservableSource<Object>) (ObservableSource<?>) API.ask(User.class).drawWatermarkOnImages(params);
        }
        return Observable.fromIterable((List<Object>) list);
    }
}
