/*
 * View that draws up to four small rounded colour bars stacked top to bottom, one per colour in
 * the list, and measures itself to fit them exactly. setColors swaps the list and triggers both a
 * new measure and a redraw.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import component.utilities.android.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarColorView extends View {
    public final int COLOR_WIDTH = DisplayUtils.dp2px(10);
    public final int COLOR_HEIGHT = DisplayUtils.dp2px(3);
    public final int COLOR_PADDING = DisplayUtils.dp2px(2);

    public final int RECT_RADIUS = DisplayUtils.dp2px(15);

    public List mColors;
    public final Paint mPaint;

    public CalendarColorView(Context context) {
        this(context, null);
    }

    public CalendarColorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mColors = new ArrayList();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int colorLength = Math.min(mColors.size(), 4);

        int top = 0;
        for (int i = 0; i < colorLength; i++) {
            // List entries must be Integer colour values, since each is unboxed here.
            int color = (Integer) mColors.get(i);
            mPaint.setColor(color);
            canvas.drawRoundRect(0, top, COLOR_WIDTH, top + COLOR_HEIGHT, RECT_RADIUS, RECT_RADIUS, mPaint);
            top += COLOR_HEIGHT + COLOR_PADDING;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int colorLength = Math.min(mColors.size(), 4);
        // Height is the bars plus the gaps between them: three colours give 3*3 + 2*2 = 13dp, and
        // an empty list gives zero height.
        int measuredHeight = colorLength * COLOR_HEIGHT + (Math.max(colorLength - 1, 0) * COLOR_PADDING);

        // The width is always COLOR_WIDTH, whatever the parent's spec allowed.
        setMeasuredDimension(COLOR_WIDTH, measuredHeight);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
        requestLayout();
        invalidate();
    }
}
