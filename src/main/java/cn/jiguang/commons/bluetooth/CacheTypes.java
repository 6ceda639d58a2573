package cn.jiguang.commons.bluetooth;

/**
 * Storage table: the lists 1100 and 1110 are bulk (2); every other id is kept in memory and
 * preferences (1).
 */
public class CacheTypes {
    public static int getStorageType(int id) {
        return id == 1100 || id == 1110 ? 2 : 1;
    }
}
