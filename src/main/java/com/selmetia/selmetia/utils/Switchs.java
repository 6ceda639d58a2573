/*
 * Small selection helpers: get returns args[index], or the default when index is out of range, and
 * getNonEmpty returns the first non-null, non-empty string, or null.
 */
package com.selmetia.selmetia.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class Switchs {

    public static <T> T get(int index, T defalt, T ... args) {
        return index >= 0 && index < args.length ? args[index] : defalt;
    }

    @Nullable
    public static String getNonEmpty(String ... args) {
        String s = null;
        for (String text : args) {
            if (!TextUtils.isEmpty(text)) {
                s = text;
                break;
            }
        }
        return s;
    }
}
