/*
 * Forces itself into a square as wide as FrameLayout measured it. It then re-measures its
 * children, passing that width directly as both of their specs.
 */
package com.selmetia.selmetia.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GridFrameLayout extends FrameLayout {

    public int mWidth;

    public GridFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        // A plain pixel count has zero mode bits, so MeasureSpec reads it as UNSPECIFIED with size
        // mWidth.
        measureChildren(mWidth, mWidth);
        setMeasuredDimension(mWidth, mWidth);
    }

}
