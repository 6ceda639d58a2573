// Stand-in for the JCore SDK's error log (cn.jiguang.core.ErrorLog): the message prefix, the
// throwable's message, under the tag.
package cn.jiguang.core;

import android.util.Log;

public class ErrorLog {
    public static void logError(StringBuilder prefix, Throwable t, String tag) {
        Log.w(tag, prefix.append(t != null ? t.getMessage() : null).toString());
    }

    public static void logSlotError(StringBuilder prefix, Throwable t, String tag) {
        Log.w(tag, prefix.append(t != null ? t.getMessage() : null).toString());
    }
}
