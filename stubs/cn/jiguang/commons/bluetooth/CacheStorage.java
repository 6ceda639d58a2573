// Stand-in for the JCore SDK's cache settings (cn.jiguang.commons.bluetooth.CacheStorage): the
// expiry an entry gets when its config gives none.
package cn.jiguang.commons.bluetooth;

public class CacheStorage {
    // One day, in milliseconds.
    public final long defaultExpireTime = 24L * 60 * 60 * 1000;
}
