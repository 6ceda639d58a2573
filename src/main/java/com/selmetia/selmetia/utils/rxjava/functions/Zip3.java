/*
 * Three-value form of the same zip combiner: each call writes all three fields of this instance
 * and returns it rather than a new object.
 */
package com.selmetia.selmetia.utils.rxjava.functions;

import io.reactivex.functions.Function3;

public final class Zip3 implements Function3<Object, Object, Object, Object> {
    public Object mT1;
    public Object mT2;
    public Object mT3;

    @Override
    public final Object apply(Object t1, Object t2, Object t3) {
        mT1 = t1;
        mT2 = t2;
        mT3 = t3;
        return this;
    }
}
