/*
 * Shows a short Toast from any thread, posting to the main looper when needed; positive, negative
 * and neutral all go through show and look the same.
 */
package com.selmetia.selmetia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示：positive用于成功，negative用于失败，neutral用于一般提醒。
 * 可在任意线程调用，提示总在主线程显示。
 */
public class AlertUtil {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void positive(Context context, CharSequence text) {
        show(context, text);
    }

    public static void negative(Context context, CharSequence text) {
        show(context, text);
    }

    public static void neutral(Context context, CharSequence text) {
        show(context, text);
    }

    private static void show(final Context context, final CharSequence text) {
        // A null context, or null or empty text, shows nothing.
        if (context == null || TextUtils.isEmpty(text)) return;
        // The application context keeps the posted Runnable from holding on to an Activity.
        final Context appContext = context.getApplicationContext();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once; on any other thread it is posted to
        // sHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

}
