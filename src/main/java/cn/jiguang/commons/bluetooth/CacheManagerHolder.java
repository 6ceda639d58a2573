/*
 * Holds one CacheManager, created when this class loads and shared by every caller.
 */
package cn.jiguang.commons.bluetooth;

/**
 * Cache singleton holder.
 */
public class CacheManagerHolder {
    private static final CacheManager INSTANCE = new CacheManager((byte) 0);

    /**
     * Each call returns that same instance; nothing here rebuilds or resets it.
     */
    public static CacheManager getInstance() {
        return INSTANCE;
    }
}
