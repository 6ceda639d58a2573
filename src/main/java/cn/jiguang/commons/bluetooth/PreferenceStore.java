/*
 * Singleton that reads and writes strings and longs in the private SharedPreferences file named
 * cn.jiguang.commons.
 */
package cn.jiguang.commons.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.app.AppContextProvider;

/**
 * Preference store, on one SharedPreferences file of the application.
 */
public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // The file is looked up on every call, so the application context must be set before first
        // use, or this throws NullPointerException.
        return AppContextProvider.getContext().getSharedPreferences("cn.jiguang.commons", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
