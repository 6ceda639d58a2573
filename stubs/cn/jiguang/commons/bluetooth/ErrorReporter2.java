// Stand-in for the JCore SDK's error code reporter (cn.jiguang.commons.bluetooth.ErrorReporter2):
// there is no report channel, so the code is logged.
package cn.jiguang.commons.bluetooth;

import android.util.Log;

public class ErrorReporter2 {
    private static final ErrorReporter2 INSTANCE = new ErrorReporter2();

    public static ErrorReporter2 getInstance() {
        return INSTANCE;
    }

    public void report(Integer code) {
        Log.w("ErrorReporter2", "code:" + code);
    }
}
