/*
 * Draws a score gauge: a grey track arc, a blue arc whose length follows the score, and the score
 * with its rating label in the middle. setSesameValues clamps and stores the score, and onDraw
 * derives every size from the current width and height, so the gauge scales with the view.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 芝麻信用分仪表盘：350到950分的弧形刻度，中间显示分数和信用等级。
 */
public class CreditSesameView extends View {

    private static final int MIN = 350, MAX = 950;
    /**
     * Angles are in degrees clockwise from three o'clock, so the arc runs from 150 through the top
     * round to 30, leaving a 120-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 150, SWEEP_ANGLE = 240;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mValue = MIN;

    public CreditSesameView(Context context) {
        this(context, null);
    }

    public CreditSesameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(8 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#00A0E9"));
    }

    /**
     * 设置信用分，超出350到950的按边界显示
     */
    public void setSesameValues(int value) {
        // Clamping keeps the sweep in onDraw between 0 and the full 240 degrees; 1000 is shown as
        // 950.
        mValue = Math.max(MIN, Math.min(MAX, value));
        invalidate();
    }

    private static String level(int value) {
        // Checks run in ascending order, so each band includes its lower bound: 549 falls in the
        // first band, 550 in the second, and 700 or more in the last.
        if (value < 550) return "信用较差";
        if (value < 600) return "信用中等";
        if (value < 650) return "信用良好";
        if (value < 700) return "信用优秀";
        return "信用极好";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 宽度决定高度，弧形占宽度的四分之三
        setMeasuredDimension(width, resolveSize(width * 3 / 4, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mArcPaint.getStrokeWidth();
        // The radius is 40% of the smaller of the width and the height scaled up by 4/3; a 400x300
        // view gives 160.
        float radius = Math.min(getWidth(), getHeight() * 4 / 3f) / 2f * 0.8f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f + stroke;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mArcPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        mArcPaint.setColor(Color.parseColor("#00A0E9"));
        // SWEEP_ANGLE is a float, so the division is not truncated: a score of 650 sweeps 240 *
        // 300 / 600 = 120 degrees.
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * (mValue - MIN) / (MAX - MIN), false, mArcPaint);

        mTextPaint.setTextSize(radius / 2.5f);
        canvas.drawText(String.valueOf(mValue), cx, cy, mTextPaint);
        mTextPaint.setTextSize(radius / 6f);
        canvas.drawText(level(mValue), cx, cy + radius / 3f, mTextPaint);
    }
}
