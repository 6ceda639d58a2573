// Stand-in for the JCore SDK's per-app key suffix (cn.jiguang.appinfo.SdkSuffixProvider): the
// package name.
package cn.jiguang.appinfo;

import android.content.Context;

public class SdkSuffixProvider {
    public static String getSuffix(Context context) {
        return context.getPackageName();
    }
}
