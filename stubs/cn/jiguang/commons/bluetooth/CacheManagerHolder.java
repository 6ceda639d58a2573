// Stand-in for the JCore SDK's cache singleton holder (cn.jiguang.commons.bluetooth.CacheManagerHolder).
package cn.jiguang.commons.bluetooth;

public class CacheManagerHolder {
    private static final CacheManager INSTANCE = new CacheManager((byte) 0);

    public static CacheManager getInstance() {
        return INSTANCE;
    }
}
