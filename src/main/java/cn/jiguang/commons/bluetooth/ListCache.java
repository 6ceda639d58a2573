package cn.jiguang.commons.bluetooth;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * List cache: the lists of ids 1100 and 1110, in memory, keyed by the id's text.
 */
public class ListCache {
    private static final ConcurrentHashMap<String, List> LISTS = new ConcurrentHashMap<>();

    public static List getList(int id) {
        return LISTS.get(String.valueOf(id));
    }

    public static void put(int id, List list) {
        LISTS.put(String.valueOf(id), list);
    }

    public static void clear(String key) {
        LISTS.remove(key);
    }
}
