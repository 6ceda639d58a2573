/*
 * Builds the uCrop options for its crop screen: black toolbar, status bar and background with
 * white widgets and controls, and every gesture allowed. The ratio variant starts from this same
 * base and adds a choice of ratios.
 */
package com.selmetia.selmetia.tools.third;

import android.graphics.Color;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

public abstract class ThirdUCropTool {

    public static final UCrop.Options getUCropOptions() {
        UCrop.Options opts = new UCrop.Options();
        // Each argument sets the gestures of one of uCrop's three tabs, so all gestures work on
        // every tab.
        opts.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);
        opts.setToolbarColor(Color.BLACK);
        opts.setToolbarWidgetColor(Color.WHITE);
        opts.setStatusBarColor(Color.BLACK);
        opts.setRootViewBackgroundColor(Color.BLACK);
        opts.setActiveControlsWidgetColor(Color.WHITE);
        return opts;
    }

    /**
     * 启用多比例uCropOptions
     */
    public static final UCrop.Options getUCropOptionsWithRadio() {
        UCrop.Options opts = getUCropOptions();
        // Index 0 makes 16:9 the ratio selected first.
        opts.setAspectRatioOptions(0, new AspectRatio("16:9", (float) 16, (float) 9), new AspectRatio("自适应", (float) 0, (float) 0));
        return opts;
    }
}
