// Stand-in for the JCore SDK's settings store (cn.jiguang.config.ConfigStore), on SharedPreferences.
package cn.jiguang.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {
    @SuppressWarnings("unchecked")
    public static <T> T load(Context context, ConfigValue<T> config) {
        Object stored = context.getSharedPreferences(config.file, Context.MODE_PRIVATE).getAll().get(config.key);
        return stored != null ? (T) stored : config.defaultValue;
    }

    public static <T> void store(Context context, ConfigValue<T> config) {
        SharedPreferences.Editor editor = context.getSharedPreferences(config.file, Context.MODE_PRIVATE).edit();
        Object value = config.value;
        if (value == null) editor.remove(config.key);
        else if (value instanceof Boolean) editor.putBoolean(config.key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(config.key, (Integer) value);
        else if (value instanceof Long) editor.putLong(config.key, (Long) value);
        else editor.putString(config.key, String.valueOf(value));
        editor.apply();
    }
}
