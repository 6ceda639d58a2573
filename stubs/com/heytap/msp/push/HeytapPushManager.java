// Stand-in for the OPPO push SDK (com.heytap.msp.push.HeytapPushManager): the vendor push service
// is absent, so push is reported unsupported and nothing registers.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static boolean isSupportCallkit(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) callback.onError(-1, "push service unavailable");
    }

    public static String getRegisterID() {
        return "";
    }

    public static void getPushStatus() {
    }

    public static void clearNotifications() {
    }

    public static String getSDKVersionName() {
        return "";
    }
}
