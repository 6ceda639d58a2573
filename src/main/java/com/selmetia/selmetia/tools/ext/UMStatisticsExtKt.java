/*
 * Hands out one UMStatistics per Fragment, creating it on the first request and caching it in a
 * WeakHashMap so an entry can be dropped once its fragment is no longer strongly reachable.
 */
package com.selmetia.selmetia.tools.ext;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.selmetia.selmetia.utils.UMStatistics;

import java.util.WeakHashMap;

public abstract class UMStatisticsExtKt {
    public static final WeakHashMap cache = new WeakHashMap();

    public static final UMStatistics statistics(Fragment fragment) {
        UMStatistics cached;
        // Lookup and insert share one synchronized block, so two threads asking for the same
        // fragment get the same instance.
        synchronized (cache) {
            WeakHashMap weakHashMap = cache;
            cached = (UMStatistics) weakHashMap.get(fragment);
            if (cached == null) {
                // An empty toString() result falls back to the class's simple name as the tag.
                String tag = fragment.toString();
                if (TextUtils.isEmpty(tag)) {
                    tag = null;
                }
                if (tag == null) {
                    tag = fragment.getClass().getSimpleName();
                }
                UMStatistics created = new UMStatistics(fragment.getContext(), tag);
                weakHashMap.put(fragment, created);
                cached = created;
            }
        }
        return cached;
    }
}
