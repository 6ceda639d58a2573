/*
 * Status-bar style that turns both light bar appearances on through the window's insets
 * controller. classId decides whether the window's soft-input mode is changed first: id 0 touches
 * only the bars, and it is the id DarkTheme passes, while any other id also sets the soft-input
 * mode before the same bar calls.
 */
package component.ui.app.theme.bar.impl;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.menu.BaseMenuWrapper;
import androidx.lifecycle.WeakReference;

public final class LightStyle extends BaseMenuWrapper {

    /**
     * Only 0 is special; every other value takes the default branch.
     */
    public final byte classId;

    public LightStyle(Activity activity, byte classId) {
        super(activity);
        this.classId = classId;
    }

    @Override
    public void applyStyle() {
        // A final local with a constant value, so the switch can use it as a case label.
        final byte IMPL_0 = 0;

        WeakReference c;

        switch (classId) {
            case IMPL_0: {
                // mContext is the screen: its window and decor view.
                Window w = ((Activity) mContext).getWindow();
                WeakReference reference = new WeakReference(w.getDecorView());
                // As in DarkStyle, every API level gets the window's insets controller.
                if (Build.VERSION.SDK_INT >= 35) {
                    c = new WeakReference(w, (View) reference.delegate);
                } else if (Build.VERSION.SDK_INT >= 30) {
                    c = new WeakReference(w, (View) reference.delegate);
                } else {
                    c = new WeakReference(w, (View) reference.delegate);
                }

                // 状态栏颜色
                c.setAppearanceLightStatusBars(true);
                // 导航栏颜色
                c.setAppearanceLightNavigationBars(true);
                break;
            }
            // Reached for every non-zero id; the mode is set on the window before the insets
            // controller is built.
            default: {
                Window w = ((Activity) mContext).getWindow();
                // The two flags are OR-ed into one mode value, which replaces the window's
                // previous soft-input mode.
                w.setSoftInputMode(
                        // SOFT_INPUT_STATE_ALWAYS_HIDDEN - 软键盘始终隐藏
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                // 键盘会自动调整布局来适应空间
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                );
                // From here on, the branch matches id 0 exactly.
                WeakReference reference = new WeakReference(w.getDecorView());
                if (Build.VERSION.SDK_INT >= 35) {
                    c = new WeakReference(w, (View) reference.delegate);
                } else if (Build.VERSION.SDK_INT >= 30) {
                    c = new WeakReference(w, (View) reference.delegate);
                } else {
                    c = new WeakReference(w, (View) reference.delegate);
                }

                // 状态栏颜色
                c.setAppearanceLightStatusBars(true);
                // 导航栏颜色
                c.setAppearanceLightNavigationBars(true);
                break;
            }
        }
    }
}
