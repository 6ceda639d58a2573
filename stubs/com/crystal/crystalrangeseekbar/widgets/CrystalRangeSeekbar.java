// Stand-in for Crystal range seek bar (com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar):
// a bar with two thumbs choosing a range between the minimum and maximum values.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float minValue = 0;
    private float maxValue = 100;
    // Thumb positions as fractions of the bar.
    private float leftFraction = 0;
    private float rightFraction = 1;
    private int dragging = -1;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet is not read here, so colours, thumb size and the 0 to 100 range stay fixed
     * until the setters are called, whereas the library takes these from XML attributes.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(0xFF13B5B1);
        thumbPaint.setColor(Color.WHITE);
        barPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        rangePaint.setStrokeWidth(barPaint.getStrokeWidth());
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public void apply() {
        leftFraction = 0;
        rightFraction = 1;
        invalidate();
        notifyChanged();
    }

    public Number getSelectedMinValue() {
        return value(leftFraction);
    }

    public Number getSelectedMaxValue() {
        return value(rightFraction);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyChanged();
    }

    private long value(float fraction) {
        return Math.round(minValue + (maxValue - minValue) * fraction);
    }

    private void notifyChanged() {
        if (listener != null) listener.valueChanged(value(leftFraction), value(rightFraction));
    }

    private float xOf(float fraction) {
        return thumbRadius + (getWidth() - 2 * thumbRadius) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(xOf(0), cy, xOf(1), cy, barPaint);
        canvas.drawLine(xOf(leftFraction), cy, xOf(rightFraction), cy, rangePaint);
        canvas.drawCircle(xOf(leftFraction), cy, thumbRadius, thumbPaint);
        canvas.drawCircle(xOf(rightFraction), cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - 2 * thumbRadius;
        if (width <= 0) return false;
        float fraction = Math.max(0, Math.min(1, (event.getX() - thumbRadius) / width));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(fraction - leftFraction) <= Math.abs(fraction - rightFraction) ? 0 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) leftFraction = Math.min(fraction, rightFraction);
                else if (dragging == 1) rightFraction = Math.max(fraction, leftFraction);
                invalidate();
                notifyChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
            default:
                return true;
        }
    }
}
