package cn.jiguang.commons.bluetooth;

import android.util.Log;

/**
 * Error code reporter: there is no report channel, so the code is logged.
 */
public class ErrorReporter2 {
    private static final ErrorReporter2 INSTANCE = new ErrorReporter2();

    public static ErrorReporter2 getInstance() {
        return INSTANCE;
    }

    public void report(Integer code) {
        Log.w("ErrorReporter2", "code:" + code);
    }
}
