/*
 * A RelativeLayout made square by measuring with the width spec in place of the height spec.
 */
package com.selmetia.selmetia.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareGridLayout extends RelativeLayout {

    public SquareGridLayout(Context context) {
        super(context);
    }

    public SquareGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an EXACTLY 300 width spec also becomes the height constraint, giving a
        // 300x300 box.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
