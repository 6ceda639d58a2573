package org.dranetix.openid;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts from any thread: a plain message, a warning and a success note. Empty messages
 * show nothing. Also the mini-program migration note and the category drag move.
 */
public final class a {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private a() {
    }

    public static void show(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(() -> Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showWarn(CharSequence message) {
        show(message);
    }

    public static void showSuccess(CharSequence message) {
        show(message);
    }

    /**
     * The note on personal mini-programs and video, with the way out ("迁移为企业小程序") marked in
     * the accent colour and underlined, as the dialogs mark their actions.
     */
    public static Spanned wechatAppMigrateTips(Activity activity, String message) {
        SpannableString text = new SpannableString(message);
        String action = "迁移为企业小程序";
        int start = message.indexOf(action);
        if (start >= 0) {
            int end = start + action.length();
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#70D0CF")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Moves the dragged category from fromPosition to toPosition, shifting the rows between.
     * Returns false (nothing moved) when either position is outside the list.
     */
    public static boolean moveCategoryItem(int fromPosition, int toPosition, List<?> items) {
        int size = items.size();
        if (fromPosition < 0 || fromPosition >= size || toPosition < 0 || toPosition >= size) {
            return false;
        }
        if (fromPosition < toPosition) {
            Collections.rotate(items.subList(fromPosition, toPosition + 1), -1);
        } else {
            Collections.rotate(items.subList(toPosition, fromPosition + 1), 1);
        }
        return true;
    }
}
