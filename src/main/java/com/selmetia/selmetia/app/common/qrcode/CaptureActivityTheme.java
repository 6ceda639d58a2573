package com.selmetia.selmetia.app.common.qrcode;

import androidx.appcompat.view.menu.BaseMenuWrapper;

import component.ui.app.activity.BaseActivity;
import component.ui.app.theme.bar.impl.DarkStyle;
import component.ui.app.theme.impl.DarkTheme;

/**
 * A theme whose status bar is always the dark style (light icons over a dark or image header),
 * as the scan screen's is. classId 0 is a dark theme; any other value (1: work details) is light
 * in every other respect.
 */
public final class CaptureActivityTheme extends DarkTheme {

    public CaptureActivityTheme(byte classId) {
        super(classId);
    }

    @Override
    public final BaseMenuWrapper getStatusBarStyle(BaseActivity activity) {
        return new DarkStyle(activity);
    }
}
