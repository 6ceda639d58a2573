/*
 * Writes each passing list into a shared list at a fixed offset and hands the same list on
 * unchanged.
 */
package com.selmetia.selmetia.utils.rxjava.function;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 保存到List中(相当于不改变输出数值的Consumer)
 *
 */
public class SaveToListFunction<T> implements Function<List<T>, List<T>> {
    private final int index;
    private final List<T> list;

    public SaveToListFunction(List<T> list, int index) {
        this.index = index;
        this.list = list;
    }

    @Override
    public List<T> apply(@NonNull List<T> ts) throws Exception {
        List<T> tempList;
        // If the list runs past the end, everything from index on is replaced; index must not
        // exceed list.size() or subList throws. Example: size 5, index 2, two items replace
        // positions 2 and 3.
        if (list.size() < index + ts.size()) {
            tempList = list.subList(index, list.size());
        }else {
            tempList = list.subList(index, index + ts.size());
        }
        tempList.clear();
        tempList.addAll(ts);
        return ts;
    }
}
