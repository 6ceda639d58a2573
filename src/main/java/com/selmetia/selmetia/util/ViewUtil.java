/*
 * Helpers for sizing views around the system bars and the screen. The status bar height, read by
 * reflection from a platform dimension resource, feeds three ways of making room under a
 * transparent status bar: extra top padding, extra top margin, or a taller fixed height. The class
 * also converts dp to pixels, keeps the display size in a static field after the first request,
 * and hides the navigation and status bars in sticky immersive mode.
 */
package com.selmetia.selmetia.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

public class ViewUtil {
    private static Point mScreenSize;

    /**
     * API>=21的版本中，拉起状态栏透明修改，需要添加padding
     *
     * @param view 一般为根view
     */
    public static void addStatusBarHeightPadding(View view) {
        if (view == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // A non-zero top padding is taken as already adjusted, so repeat calls add nothing; a view
        // that has its own top padding is skipped too.
        if (view.getPaddingTop() == 0) {
            int statusBarHeight = getStatusBarHeight(view.getContext());
            // Only a fixed pixel height grows, which keeps the content area the same size;
            // match_parent and wrap_content are negative and stay as they are.
            if (view.getLayoutParams().height > 0) {
                view.getLayoutParams().height = view.getLayoutParams().height + statusBarHeight;
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * API>=21的版本中，拉起状态栏透明修改，需要添加margin
     *
     * @param view 一般为根view
     */
    public static void addStatusBarHeightMargin(View view) {
        if (view == null) return;
        // No SDK check here, and each call adds the height again to the current top margin.
        int statusBarHeight = getStatusBarHeight(view.getContext());
        View parent = (View) view.getParent();
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + statusBarHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
            view.setLayoutParams(layoutParams);
        } else if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + statusBarHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
            view.setLayoutParams(layoutParams);
        }
        // A parent that is neither RelativeLayout nor LinearLayout gets no margin change, only
        // this relayout request.
        view.requestLayout();
    }

    /**
     * API>=21的版本中，拉起状态栏透明修改，需要添加高度，该方法为修改原始高度
     *
     * @param view
     */
    public static void addStatusBarHeight(View view) {
        // Adds to a fixed height on every call, with no guard and no relayout request.
        int statusBarHeight = getStatusBarHeight(view.getContext());
        if (view.getLayoutParams().height > 0) {
            view.getLayoutParams().height = view.getLayoutParams().height + statusBarHeight;
        }
    }

    /**
     * 通过反射获取系统状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object dimens = null;
        Field field = null;
        int resId = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            dimens = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds a resource id; any failure, such as the class or field not being
            // found, is printed and the method returns 0.
            resId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int dp2px(final int dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px. The density comes from the system resources, not
        // from a context.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(final float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        // Same rounding, using the density of the given context's resources.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取屏幕尺寸
     */
    public static Point getScreenSize(Context context) {
        // Computed once; later calls ignore their context and return the same Point object, so a
        // caller that changes it changes the cached size.
        if (mScreenSize == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            mScreenSize = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(mScreenSize);
            } else {
                int width = display.getWidth();
                int height = display.getHeight();
                mScreenSize.set(width, height);
            }
        }
        return mScreenSize;
    }

    /**
     * 隐藏导航栏
     * @param window
     */
    public static void hideNavigationBar(Window window) {
        if (window != null) {
            View decorView = window.getDecorView();
            // With IMMERSIVE_STICKY a swipe shows the bars briefly, and they hide again without
            // these flags being cleared.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
