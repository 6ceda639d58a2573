// Stand-in for the JPush SDK's core helper (cn.jpush.android.helper.JCoreHelper).
package cn.jpush.android.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JCoreHelper {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    // Versions of the push core and push SDK this stand-in plays.
    public static int getJCoreSDKVersionInt() {
        return 238;
    }

    public static int getJPushSDKVersionInt() {
        return 366;
    }

    // The push app key from the manifest's JPUSH_APPKEY meta-data.
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object key = meta != null ? meta.get("JPUSH_APPKEY") : null;
            return key != null ? key.toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void futureExecutor(Context context, String tag, Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    // The same executor for a task that carries its own name.
    public static void futureExecutor(Context context, Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
