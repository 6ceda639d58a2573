/*
 * Converts units and reports screen size from the system display metrics.
 */
package com.selmetia.selmetia.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸和单位换算，按系统的DisplayMetrics计算。
 */
public class DisplayUtils {

    /**
     * 屏幕宽高(px)，类加载时读取
     */
    public static int width;
    public static int height;

    static {
        // Read only once, so width and height keep the orientation the screen had when the class
        // loaded.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds the result: 1.5 dp at density 3 gives 4.5 + 0.5 =
        // 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp转px，四舍五入
     */
    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

}
