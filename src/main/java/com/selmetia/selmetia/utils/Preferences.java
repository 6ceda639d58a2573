/*
 * Reads and writes simple values in one private SharedPreferences file of the application. The
 * typed get and save pick the matching SharedPreferences call from the runtime class of the
 * default or the value. The View overloads turn the view's id into a key of the form "VIEW:" plus
 * the id. Every write goes through apply, so later reads see the new value at once while the disk
 * write runs in the background. getAndSet combines both, handing back the previous value while
 * recording a new one.
 */
package com.selmetia.selmetia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.selmetia.selmetia.common.MyApplication;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class Preferences {
    public static final String MAIN_PAGE = "MAIN_PAGE";

    /**
     * Name of the single preferences file that every method here uses.
     */
    private static String PREFERENCE_NAME = "SelmetiaPreferences";

    private static SharedPreferences preferences() {
        return MyApplication.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor editor() {
        return preferences().edit();
    }

    /**
     * Removes every key in the file, including the view-based ones.
     */
    public static void clear() {
        editor().clear().apply();
    }

    /**
     * 读取当前视图已保存的数据, 并保存新数据
     */
    public static <T> T getAndSet(View view, T ifnull, T set) {
        // Returns the old value. E.g. with 3 stored and set 5, it returns 3 and stores 5; with
        // nothing stored and ifnull equal to set, it returns ifnull and writes nothing.
        T data = get(view, ifnull);
        if (!Objects.equals(data, set)) {
            save(view, set);
        }
        return data;
    }

    /**
     * 读取指定key已保存的数据, 并保存新数据
     */
    public static <T> T getAndSet(String view, T ifnull, T set) {
        T data = get(view, ifnull);
        if (!Objects.equals(data, set)) {
            save(view, set);
        }
        return data;
    }

    /**
     * 如果已有保存数据则恢复数据
     */
    public static <T> T get(View view, T ifnull) {
        // A view without an id gives no stable key, so reading is refused with an exception.
        if (view.getId() == View.NO_ID) {
            DebugUtil.log(1, "Preferences#get @ %s", new Object[0]);
            throw new RuntimeException("view no id");
        }
        String key = "VIEW:" + view.getId();
        return get(key, ifnull);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T ifnull) {
        T value;
        // The type of ifnull decides which typed read runs. A null or unsupported default, such as
        // a Double, ends in IllegalArgumentException, and a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        if (ifnull instanceof String) {
            value = (T) preferences().getString(key, (String) ifnull);
        } else if (ifnull instanceof Integer) {
            value = (T) Integer.valueOf(preferences().getInt(key, (int) ifnull));
        } else if (ifnull instanceof Boolean) {
            value = (T) Boolean.valueOf(preferences().getBoolean(key, (boolean) ifnull));
        } else if (ifnull instanceof Float) {
            value = (T) Float.valueOf(preferences().getFloat(key, (float) ifnull));
        } else if (ifnull instanceof Long) {
            value = (T) Long.valueOf(preferences().getLong(key, (long) ifnull));
        } else {
            throw new IllegalArgumentException("不支持的数据类型");
        }
        return value;
    }

    public static Set<String> get(String key, Set<String> ifnull) {
        return preferences().getStringSet(key, ifnull);
    }

    /**
     * 随着当前视图id保存参数
     */
    public static <T> void save(View view, T value) {
        // Unlike get, there is no id check here, so the key is built from whatever getId returns.
        save("VIEW:" + view.getId(), value);
    }

    /**
     * 以指定key保存参数
     */
    public static <T> void save(String key, T value) {
        // Supported types are String, Integer, Boolean, Float and Long; anything else, null
        // included, throws.
        if (value instanceof String) {
            editor().putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            editor().putInt(key, (int) value).apply();
        } else if (value instanceof Boolean) {
            editor().putBoolean(key, (boolean) value).apply();
        } else if (value instanceof Float) {
            editor().putFloat(key, (float) value).apply();
        } else if (value instanceof Long) {
            editor().putLong(key, (long) value).apply();
        } else {
            throw new IllegalArgumentException("不支持的数据类型");
        }
    }

    public static void save(String key, Set<String> value) {
        editor().putStringSet(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        // The plain getters below read the same file directly and take primitive defaults, so they
        // need no type dispatch.
        SharedPreferences preferences = MyApplication.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences preferences = MyApplication.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences preferences = MyApplication.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    public static Boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        SharedPreferences preferences = MyApplication.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    public static Set<String> getStringSet(String key) {
        return getStringSet(key, new HashSet<>());
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        SharedPreferences preferences = MyApplication.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getStringSet(key, defValue);
    }

    public static boolean set(String key, Set<String> value) {
        SharedPreferences preferences = MyApplication.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, value);
        editor.apply();
        return true;
    }

    /**
     * Works like save but covers only String, Integer, Boolean and Long. A Float or any other type
     * leaves the file unchanged and returns false instead of throwing.
     */
    public static <T> boolean set(String key, T value) {
        SharedPreferences preferences = MyApplication.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            return false;
        }
        editor.apply();
        return true;
    }
}
