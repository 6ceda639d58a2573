/*
 * ButterKnife binding for CategoryDialog. The constructor assigns the wheel_one view from the
 * source to mWheelCategory and fails if that view is missing or not a WheelView; unbind() clears
 * the field.
 */
package com.selmetia.selmetia.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.WheelView;

public class CategoryDialog_ViewBinding implements Unbinder {
    private CategoryDialog target;

    @UiThread
    public CategoryDialog_ViewBinding(CategoryDialog target, View source) {
        this.target = target;

        target.mWheelCategory = Utils.findRequiredViewAsType(source, R.id.wheel_one, "field 'mWheelCategory'", WheelView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CategoryDialog target = this.target;
        // A second unbind() throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWheelCategory = null;
    }
}
