/*
 * Zip combiner that stores two values in its own fields and returns itself, so every call
 * overwrites one shared instance.
 */
package com.selmetia.selmetia.utils.rxjava.functions;

import io.reactivex.functions.BiFunction;

public final class Zip2 implements BiFunction<Object, Object, Object> {
    public Object mT1;
    public Object mT2;

    @Override
    public final Object apply(Object t1, Object t2) {
        mT1 = t1;
        mT2 = t2;
        return this;
    }
}
