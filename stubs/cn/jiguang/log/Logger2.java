// Stand-in for the JCore SDK's logger (cn.jiguang.log.Logger2), on android.util.Log.
package cn.jiguang.log;

import android.util.Log;

public class Logger2 {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
