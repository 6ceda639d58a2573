/*
 * Shows and hides the soft keyboard for an Activity. Showing focuses the given view and, for an
 * EditText, puts a visible cursor after its last character before asking the input method service
 * to show the keyboard. Hiding searches the window's view tree for the view the input method is
 * serving, hides the keyboard through that view's window token, then runs an optional callback,
 * delayed when a served view was found and at once otherwise.
 */
package com.selmetia.selmetia.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UIUtil {
    public static void showSoftInput(final Activity activity, final View view) {
        if (view instanceof EditText) {
            EditText et = (EditText) view;
            et.setCursorVisible(true);// 显示光标
            et.setSelection(et.getText().length());
        }

        // The show request names this view, so it is given focus first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(final Activity activity) {
        hideSoftInput(activity, null);
    }

    public static void hideSoftInput(final Activity activity, final Runnable runnable) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = active(imm, (ViewGroup) activity.getWindow().getDecorView());
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread; after 300 ms focus moves to the decor
            // view and the callback runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.getWindow().getDecorView().requestFocus();
                    if (runnable != null) runnable.run();
                }
            }, 300);
        } else {
            if (runnable != null) runnable.run();
        }
    }

    // 获取当前获取焦点的View
    private static View active(InputMethodManager imm, ViewGroup view) {
        // Depth-first search: returns the root itself if the input method serves it, else the
        // first served descendant in child order, or null when none is.
        View v = view;
        if (!imm.isActive(view)) {
            int count = view.getChildCount();
            for (int i = 0; i < count; i++) {
                v = view.getChildAt(i);
                if (imm.isActive(v)) return v;
                if (v instanceof ViewGroup) {
                    v = active(imm, (ViewGroup) v);
                    if (v != null) return v;
                }
            }
            return null;
        }
        return v;
    }
}
