/*
 * Static helpers that pass this module's messages to android.util.Log at debug or warning level.
 */
package cn.jiguang.commons.bluetooth;

import android.util.Log;

/**
 * Common-module logger, on android.util.Log.
 */
public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        // The throwable's message is appended to msg, and a null throwable appends the text
        // "null".
        Log.w(tag, msg + (t != null ? t.getMessage() : null), t);
    }
}
