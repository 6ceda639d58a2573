/*
 * An option picker offering male, female and an undisclosed third choice.
 */
package com.selmetia.selmetia.ui.widget.androidpicker.picker;

import android.app.Activity;

/**
 * 性别选择器
 * @see OptionPicker
 */
public class SexPicker extends OptionPicker {
    public SexPicker(Activity activity) {
        super(activity, new String[] { "男", "女", "保密" });
    }

    /**
     * 去掉保密
     */
    public void onlyMaleAndFemale() {
        // This drops whatever entry is last, so a second call would also remove female.
        options.remove(options.size() - 1);
    }
}
