package com.selmetia.selmetia.app.workbench.order;

import androidx.appcompat.view.menu.BaseMenuWrapper;

import component.ui.app.activity.BaseActivity;
import component.ui.app.theme.bar.impl.LightStyle;

import kotlin.text.CharsKt;

/**
 * The theme of the order center and of the screens that look like it: keeps the given theme's
 * dark-mode flag but forces the light status bar style of the given kind.
 */
public final class OrderCenterAppTheme extends CharsKt {

    private final CharsKt defaultAppTheme;
    private final int styleKind;

    public OrderCenterAppTheme(CharsKt defaultAppTheme, int styleKind) {
        this.defaultAppTheme = defaultAppTheme;
        this.styleKind = styleKind;
    }

    @Override
    public BaseMenuWrapper getStatusBarStyle(BaseActivity activity) {
        return new LightStyle(activity, (byte) styleKind);
    }

    @Override
    public boolean isDarkTheme() {
        return defaultAppTheme.isDarkTheme();
    }
}
