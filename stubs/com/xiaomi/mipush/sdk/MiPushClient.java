// Stand-in for the Xiaomi push SDK's client (com.xiaomi.mipush.sdk.MiPushClient): the vendor push
// service is absent, so it is not used and no id is handed out.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;

public class MiPushClient {
    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void enablePush(Context context) {
    }

    public static String getRegId(Context context) {
        return "";
    }

    public static void clearNotification(Context context) {
    }

    public static void clearNotification(Context context, int notifyId) {
    }

    public static void requestSubscribeChannel(Context context, ArrayList<String> channels, SubscribeRemindManager.Callback callback) {
        if (callback != null) callback.onResult(-1, null);
    }
}
