/*
 * Sizes a text item to a fixed fraction of DisplayUtils.width, ignoring the width spec from its
 * parent, while keeping the parent's height limit. gridSpan sets the fraction and can come from
 * XML or from setGridSpan.
 */
package com.selmetia.selmetia.view.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DisplayUtils;

public final class PBGridItemView extends PBTextView {

    public int gridSpan = 4;

    public PBGridItemView(Context context) {
        super(context);
    }

    public PBGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PBGridItemView);
            gridSpan = ta.getInt(R.styleable.PBGridItemView_gridSpan, 4);
            ta.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer division drops the remainder; for example, 1080 / 4 gives 270.
        int widthSize = DisplayUtils.width / gridSpan;
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    public final void setGridSpan(int gridSpan) {
        // Non-positive values are ignored, which keeps the division in onMeasure away from zero.
        if (gridSpan > 0) {
            this.gridSpan = gridSpan;
            requestLayout();
        }
    }

}
