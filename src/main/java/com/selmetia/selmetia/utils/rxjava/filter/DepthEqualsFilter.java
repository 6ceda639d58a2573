package com.selmetia.selmetia.utils.rxjava.filter;

import component.utilities.reflect.ObjectUtils;

import io.reactivex.functions.Predicate;

public class DepthEqualsFilter<T> implements Predicate<T> {
    public Object data;

    /**
     * The last item tested, passed or dropped; null before the first one.
     */
    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) data;
    }

    @Override
    public boolean test(T o) throws Exception {
        // Every item, passed or dropped, becomes the baseline for comparing the next one.
        boolean depthEquals = ObjectUtils.depthEquals(data, o);
        data = o;
        return !depthEquals;
    }
}
