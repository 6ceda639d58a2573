/*
 * Smooth scroller whose speed is the dialog context's density times 0.3, divided by the density it
 * receives; with both at 3.0 that is 0.9 / 3 = 0.3 ms per pixel, so 1000 px take about 300 ms.
 */
package com.selmetia.selmetia.common.dialog;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CommonFilterDialog$4$1 extends LinearSmoothScroller {
    public final CommonFilterDialog$4 layoutManager;

    public CommonFilterDialog$4$1(CommonFilterDialog$4 layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return (layoutManager.dialog.mContext.getResources().getDisplayMetrics().density * 0.3f) / displayMetrics.density;
    }

}
