// Stand-in for the JPush SDK's API (cn.jpush.android.api.JPushInterface): no push service; the
// calls the app makes keep their local effects only.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {
    public static final String PUSH_MESSAGE_PERMISSION_POSTFIX = ".permission.JPUSH_MESSAGE";

    private static boolean sStopped;

    /**
     * Only clears the in-memory stopped flag; the JPush SDK's init also starts the push service
     * and registers the device, which never happens in this stub.
     */
    public static void init(Context context) {
        sStopped = false;
    }

    /**
     * The flag is ignored here, whereas the JPush SDK turns its own debug logging on or off with
     * it.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Always returns an empty string in this stub; the JPush SDK returns the registration ID the
     * push server assigned to this device.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setBadgeNumber(Context context, int number) {
    }

    /**
     * Cancels every notification the app has posted, whereas the JPush SDK clears only the
     * notifications that JPush itself showed.
     */
    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
    }
}
