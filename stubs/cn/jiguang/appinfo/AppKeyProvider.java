// Stand-in for the JCore SDK's app key reader (cn.jiguang.appinfo.AppKeyProvider): the manifest's
// JPUSH_APPKEY meta-data.
package cn.jiguang.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppKeyProvider {
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object key = info.metaData != null ? info.metaData.get("JPUSH_APPKEY") : null;
            return key != null ? key.toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
