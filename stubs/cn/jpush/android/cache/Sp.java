// Stand-in for the JPush SDK's preference store (cn.jpush.android.cache.Sp), on SharedPreferences.
package cn.jpush.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class Sp {
    private static final String FILE = "cn.jpush.preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, Key<T> key) {
        Object stored = prefs(context).getAll().get(key.name);
        return stored != null ? (T) stored : key.defaultValue;
    }

    public static <T> void set(Context context, Key<T> key) {
        SharedPreferences.Editor editor = prefs(context).edit();
        Object value = key.value;
        if (value == null) editor.remove(key.name);
        else if (value instanceof Integer) editor.putInt(key.name, (Integer) value);
        else if (value instanceof Long) editor.putLong(key.name, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key.name, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key.name, (Float) value);
        else editor.putString(key.name, String.valueOf(value));
        editor.apply();
    }
}
