package com.selmetia.selmetia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which guide overlays have been seen, one flag per guide name.
 */
public class GuidePreferences {

    private static final String NAME = "guide_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key and returns what was stored before (false the first time), so
     * {@code if (!flash(context, key, true))} shows a guide once.
     */
    public static boolean flash(Context context, String key, boolean value) {
        SharedPreferences preferences = preferences(context);
        boolean previous = preferences.getBoolean("flash_" + key, false);
        preferences.edit().putBoolean("flash_" + key, value).apply();
        return previous;
    }

    /** Whether the guide is still to be shown; defaultValue until setShow is called. */
    public static boolean isShow(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean("show_" + key, defaultValue);
    }

    public static void setShow(Context context, String key, boolean show) {
        preferences(context).edit().putBoolean("show_" + key, show).apply();
    }

    /**
     * Like setShow, also keeping a count with it (-1 when there is none).
     */
    public static void setShow(Context context, String key, boolean show, int count) {
        preferences(context).edit().putBoolean("show_" + key, show).putInt("count_" + key, count).apply();
    }
}
