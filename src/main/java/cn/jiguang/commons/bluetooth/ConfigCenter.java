package cn.jiguang.commons.bluetooth;

/**
 * Config center: no server config arrives here, so every id has none and callers use their
 * defaults.
 */
public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public DataConfig getConfig(int id) {
        return null;
    }
}
