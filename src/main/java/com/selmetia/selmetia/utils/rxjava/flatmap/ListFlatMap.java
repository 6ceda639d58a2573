/*
 * Turns each emitted list into an Observable of its items, for use with flatMap.
 */
package com.selmetia.selmetia.utils.rxjava.flatmap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 将List展开为逐项发射的Observable
 *
 */

public class ListFlatMap<T> implements Function<List<T>, ObservableSource<T>> {
    @Override
    public ObservableSource<T> apply(@NonNull final List<T> list) throws Exception {
        // Items come out in iteration order; an empty list yields an Observable that completes
        // without items.
        return Observable.fromIterable(list);
    }
}
