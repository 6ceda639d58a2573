// Stand-in for the JCore SDK's config center (cn.jiguang.commons.bluetooth.ConfigCenter): no server
// config arrives here, so every id has none and callers use their defaults.
package cn.jiguang.commons.bluetooth;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public DataConfig getConfig(int id) {
        return null;
    }
}
