// Stand-in for the JCore SDK's stored setting (cn.jiguang.config.ConfigValue): file, key, default
// and the value to store.
package cn.jiguang.config;

public class ConfigValue<T> {
    final String file;
    final String key;
    final T defaultValue;
    T value;

    public ConfigValue(String file, String key, T defaultValue) {
        this.file = file;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public ConfigValue<T> withValue(T value) {
        this.value = value;
        return this;
    }
}
