// Stand-in for the JCore SDK's exception log (cn.jiguang.base.ExceptionLogger).
package cn.jiguang.base;

import android.util.Log;

public class ExceptionLogger {
    public static void logException(StringBuilder prefix, Throwable t, String tag) {
        Log.w(tag, prefix.append(t != null ? t.getMessage() : null).toString());
    }
}
