package org.dranetix.openid;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts from any thread: a plain message, a warning and a success note. Empty messages
 * show nothing.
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
}
