/*
 * Shows text in a TextView or hides it: null or empty text makes the view GONE, and any other text
 * makes it VISIBLE with that text.
 */
package com.selmetia.selmetia.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class Views {
    /**
     * Zero or negative numbers hide the view, while 3 shows "3".
     */
    public static void setNumberOrGone(TextView tv, int number) {
        setTextOrGone(tv, number > 0 ? String.valueOf(number) : null);
    }

    public static void setTextOrGone(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            // Visibility is set only when it differs from the current value.
            if (tv.getVisibility() != View.GONE)
                tv.setVisibility(View.GONE);
        } else {
            if (tv.getVisibility() != View.VISIBLE)
                tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    public static void setTextOrDefault(TextView tv, String text, String defaultText) {
        tv.setText(TextUtils.isEmpty(text) ? defaultText : text);
    }
}
