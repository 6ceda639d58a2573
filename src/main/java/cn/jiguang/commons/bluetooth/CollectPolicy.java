package cn.jiguang.commons.bluetooth;

/**
 * Collection policy: no server policy, so requests run at once and each switch keeps the caller's
 * default.
 */
public class CollectPolicy {
    private static final CollectPolicy INSTANCE = new CollectPolicy();

    public static CollectPolicy getInstance() {
        return INSTANCE;
    }

    public int getMode(String tag) {
        return 0;
    }

    public long getInterval(String tag) {
        return 0;
    }

    public long getDelay(String tag, int mode, long interval) {
        return 0;
    }

    public boolean isEnabled(int configId, boolean defaultValue) {
        return defaultValue;
    }
}
