package com.selmetia.selmetia.base.application;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * kind 1: the launcher's list of splash ads, passed on one ad after another.
 */
public final class SessionFlatMap implements Function<List<?>, ObservableSource<Object>> {
    public final byte kind;

    public SessionFlatMap(byte kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<Object> apply(List<?> list) {
        return Observable.fromIterable((List<Object>) list);
    }
}
