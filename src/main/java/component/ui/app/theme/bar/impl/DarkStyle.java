package component.ui.app.theme.bar.impl;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.BaseMenuWrapper;
import androidx.core.view.ViewKt;
import androidx.core.view.WindowInsetsControllerCompat$Impl26;
import androidx.core.view.WindowInsetsControllerCompat$Impl35;
import androidx.lifecycle.WeakReference;

import component.ui.app.activity.BaseActivity;

/**
 * Status bar appearance is always set to not light. Navigation bar appearance follows
 * lightNavigationBar, which is false unless the three-argument constructor is used.
 */
public final class DarkStyle extends BaseMenuWrapper {

    public final boolean lightNavigationBar;

    public DarkStyle(Activity activity) {
        super(activity);
        lightNavigationBar = false;
    }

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
        // Depends on mContext holding a Window and mMenuItems a View; otherwise these casts throw
        // ClassCastException.
        Window w = (Window)mContext;
        WeakReference reference = new WeakReference((View)mMenuItems);
        ViewKt c;
        // API 35 and up uses Impl35. API 30 to 34 passes 1 to Impl26, and anything lower passes 0.
        if (Build.VERSION.SDK_INT >= 35) {
            c = new WindowInsetsControllerCompat$Impl35(w, reference, (byte) 1);
        } else if (Build.VERSION.SDK_INT >= 30) {
            c = new WindowInsetsControllerCompat$Impl26(w, reference, (byte) 1);
        } else {
            c = new WindowInsetsControllerCompat$Impl26(w, reference, (byte) 0);
        }

        // 状态栏颜色
        c.setAppearanceLightStatusBars(false);
        // 导航栏颜色
        c.setAppearanceLightNavigationBars(lightNavigationBar);
    }
}
