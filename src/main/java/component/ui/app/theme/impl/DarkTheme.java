/*
 * Theme descriptor switched on classId: 0 reports dark and yields DarkStyle, and any other id
 * reports not dark and yields LightStyle with id 0.
 */
package component.ui.app.theme.impl;

import androidx.appcompat.view.menu.BaseMenuWrapper;

import component.ui.app.activity.BaseActivity;
import component.ui.app.theme.bar.impl.DarkStyle;
import component.ui.app.theme.bar.impl.LightStyle;

import kotlin.text.CharsKt;

public class DarkTheme extends CharsKt {

    public final byte classId;

    public DarkTheme(byte classId) {
        this.classId = classId;
    }

    @Override
    public BaseMenuWrapper getStatusBarStyle(BaseActivity activity) {
        final byte IMPL_TRUE = 0;

        switch (classId) {
            case IMPL_TRUE:
                return new DarkStyle(activity);
            default:
                // Id 0 makes LightStyle leave the soft-input mode alone; ThemeUtil's id 1 lands
                // here.
                return new LightStyle(activity, (byte) 0);
        }
    }

    @Override
    public final boolean isDarkTheme() {
        // Same test as in getStatusBarStyle, so the two answers always agree.
        final byte IMPL_TRUE = 0;

        switch (classId) {
            case IMPL_TRUE:
                return true;
            default:
                return false;
        }
    }
}
