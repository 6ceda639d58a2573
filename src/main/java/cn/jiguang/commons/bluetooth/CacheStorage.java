package cn.jiguang.commons.bluetooth;

/**
 * Cache settings: the expiry an entry gets when its config gives none.
 */
public class CacheStorage {
    // One day, in milliseconds.
    public final long defaultExpireTime = 24L * 60 * 60 * 1000;
}
