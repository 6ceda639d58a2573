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

}
