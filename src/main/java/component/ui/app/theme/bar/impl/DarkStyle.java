/*
 * Status-bar style for dark screens: it turns the light status-bar appearance off and sets the
 * light navigation-bar appearance from a flag, through the window's insets controller.
 */
package component.ui.app.theme.bar.impl;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.BaseMenuWrapper;
import androidx.lifecycle.WeakReference;

import component.ui.app.activity.BaseActivity;

public final class DarkStyle extends BaseMenuWrapper {

    /**
     * False from the first two constructors; only the three-argument one sets it.
     */
    public final boolean lightNavigationBar;

    public DarkStyle(Activity activity) {
        super(activity);
        lightNavigationBar = false;
    }

    /**
     * DarkTheme builds its dark style through this overload, so its navigation flag is always
     * false.
     */
    public DarkStyle(BaseActivity activity) {
        super(activity);
        lightNavigationBar = false;
    }

    public DarkStyle(Activity activity, boolean lightNavigationBar) {
        super(activity);
        this.lightNavigationBar = lightNavigationBar;
    }

    @Override
    public void applyStyle() {
        // mContext is the screen: its window and decor view.
        Window w = ((Activity) mContext).getWindow();
        // The decor view is read back from this wrapper's delegate when the controller is built.
        WeakReference reference = new WeakReference(w.getDecorView());
        WeakReference c;
        // Every API level gets the window's insets controller (WeakReference with window and view).
        if (Build.VERSION.SDK_INT >= 35) {
            c = new WeakReference(w, (View) reference.delegate);
        } else if (Build.VERSION.SDK_INT >= 30) {
            c = new WeakReference(w, (View) reference.delegate);
        } else {
            c = new WeakReference(w, (View) reference.delegate);
        }

        // 状态栏颜色
        c.setAppearanceLightStatusBars(false);
        // 导航栏颜色
        c.setAppearanceLightNavigationBars(lightNavigationBar);
    }
}
