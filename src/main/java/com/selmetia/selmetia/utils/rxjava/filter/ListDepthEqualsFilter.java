/*
 * Predicate that passes a list only when it differs from what was last stored at the same offset
 * of a cache, storing each incoming list there either way. Calling index before each test lets
 * several lists share one cache.
 */
package com.selmetia.selmetia.utils.rxjava.filter;

import com.selmetia.selmetia.utils.ObjectUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * 对List进行可临时叠加过滤的过滤器
 *
 */
public class ListDepthEqualsFilter<T> implements Predicate<List<T>> {
    private int index;
    private List<T> list = new ArrayList<>();
    @Override
    public boolean test(@NonNull List<T> datas) throws Exception {
        boolean equals;
        List<T> tempList;
        // If the cache can't hold the whole list at index it counts as changed: nulls pad up to
        // index, then everything from index on is replaced.
        if (list.size() < index + datas.size()) {
            equals = false;
            while (list.size() < index) {
                list.add(null);
            }
            tempList = list.subList(index, list.size());
        }else {
            // Example: index 2, cache size 5, list size 3 compares cache[2..5) deeply with the
            // list.
            tempList = list.subList(index, index + datas.size());
            equals = ObjectUtils.depthEquals(tempList, datas);
        }
        tempList.clear();
        tempList.addAll(datas);
        return !equals;
    }

    public ListDepthEqualsFilter<T> index(int index) {
        this.index = index;
        return this;
    }

    public List<T> data() {
        return list;
    }

    public void reset() {
        // A new list is made, so lists returned by data earlier keep the old contents.
        list = new ArrayList<>();
    }
}
