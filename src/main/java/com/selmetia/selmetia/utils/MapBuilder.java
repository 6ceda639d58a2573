package com.selmetia.selmetia.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a request parameter map in one expression: new MapBuilder<>().put(k, v).get().
 */
public class MapBuilder<K, V> {

    private final Map<K, V> map = new HashMap<>();

    public static MapBuilder<String, Object> stringObjectMap() {
        return new MapBuilder<>();
    }

    public MapBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }

    public Map<K, V> get() {
        return map;
    }
}
