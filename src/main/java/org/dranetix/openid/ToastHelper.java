package org.dranetix.openid;

/**
 * The app's toasts (see {@link a}), a debug-only toast, and the pixel fill used when QR
 * posters are drawn.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(CharSequence message) {
        a.show(message);
    }

    public static void showWarn(CharSequence message) {
        a.showWarn(message);
    }

    public static void showSuccess(CharSequence message) {
        a.showSuccess(message);
    }

    public static android.text.Spanned wechatAppMigrateTips(android.app.Activity activity, String message) {
        return a.wechatAppMigrateTips(activity, message);
    }

    /** Connection and session messages meant for testers: shown only in debuggable builds. */
    public static void debugShow(CharSequence message) {
        android.content.pm.ApplicationInfo info = com.blankj.utilcode.util.Utils.getApp().getApplicationInfo();
        if ((info.flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            a.show(message);
        }
    }

    /**
     * Fills the rectangle [left, right) x [top, bottom) of a row-major pixel array of the given
     * width with color.
     */
    public static void drawColor(int[] pixels, int color, int width, int left, int top, int right, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                pixels[y * width + x] = color;
            }
        }
    }
}
