package com.selmetia.selmetia.utils;

import android.util.Log;

/**
 * 调试日志。format按String.format展开，没有参数时原样输出。
 */
public class DebugUtil {

    private static final String TAG = "DebugUtil";

    public static void log(String format, Object... args) {
        String message;
        if (args == null || args.length == 0) {
            message = String.valueOf(format);
        } else {
            try {
                message = String.format(format, args);
            } catch (Exception e) {
                // A format with fewer or mismatched placeholders still logs its raw text.
                message = String.valueOf(format);
            }
        }
        Log.d(TAG, message);
    }

    /**
     * Logs the point number into the format's first placeholder, e.g. log(3, "requestTodo @ %s")
     * logs "requestTodo @ 3"; further args fill the placeholders after it.
     */
    public static void log(int point, String format, Object... args) {
        Object[] all = new Object[(args == null ? 0 : args.length) + 1];
        all[0] = point;
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        log(format, all);
    }

    /** Logs a caught exception's message. */
    public static void log(Throwable throwable) {
        log(throwable, false);
    }

    /** Logs a caught exception's message, with its stack trace when withStack is true. */
    public static void log(Throwable throwable, boolean withStack) {
        String message = throwable == null ? "null" : String.valueOf(throwable);
        if (withStack) {
            Log.w(TAG, message, throwable);
        } else {
            Log.w(TAG, message);
        }
    }

}
