/*
 * Runtime permission checks run against the application context that AppContextProvider holds.
 */
package cn.jiguang.commons.bluetooth;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.jiguang.app.AppContextProvider;

/**
 * Permission checks.
 */
public class PermissionUtils {
    public static boolean hasPermission(String permission) {
        Context context = AppContextProvider.getContext();
        // Returns false while no context is available, instead of throwing.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission() {
        // Either fine or coarse location counts, and fine is checked first.
        return hasPermission("android.permission.ACCESS_FINE_LOCATION") || hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }
}
