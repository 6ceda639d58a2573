/*
 * Shows a vertically scrolling calendar of whole years laid end to end from 2016, with the
 * YearPainter supplying each year's height, drawing and tap handling. The view keeps one float
 * offset: the content top relative to the view top, which goes negative as the user scrolls down.
 * onScroll moves the offset directly, while onFling starts an OverScroller that computeScroll
 * copies back into the offset frame by frame. onDraw clamps the offset between bounds derived from
 * the min and max dates. Dates set before the view has a size are held and applied in
 * onSizeChanged.
 */
package com.selmetia.selmetia.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import java.util.Calendar;
import java.util.Date;

public class CalendarView extends View implements GestureDetector.OnGestureListener {
    public static final int BODER_COLOR = 0xffe0e0e0;

    public static final int MIN_YEAR = 2016;

    public static final int MIN_FLING_VELOCITY = 1200;

    private YearPainter mYearPainter = new YearPainter.Default();

    private GestureDetectorCompat mGestureDetectorCompat;

    private OverScroller mScroller;

    /**
     * Content top in pixels relative to the view top; onDraw holds it between mOffMax (most
     * negative, the max date's month at the bottom edge) and mOffMin (the min date's month near
     * the top).
     */
    private float offset;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mWidth;
    private int mHeight;

    private float mOffMin;
    private float mOffMax;

    /**
     * Set by onDown and cleared only when a fling above the velocity threshold starts; while it is
     * true, computeScroll leaves the offset alone.
     */
    private boolean press;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(BODER_COLOR);

        mGestureDetectorCompat = new GestureDetectorCompat(context, this);
        mScroller = new OverScroller(context, new DecelerateInterpolator(2.0f));

        // Default window shows today and allows scrolling from three months back to 24 months
        // ahead (minus 3 months, then plus 27).
        Calendar calendar = Calendar.getInstance();
        setCurrent(calendar.getTime());
        calendar.add(Calendar.MONTH, -3);
        Date min = calendar.getTime();
        calendar.add(Calendar.MONTH, 27);
        Date max = calendar.getTime();
        setRange(min, max);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mHeight = h;
        mWidth = w;

        // Offsets need the width, so dates passed before the first layout are replayed here, and
        // the held values are cleared so a later resize does not apply them again.
        if (mMin != null && mMax != null) {
            setRange(mMin, mMax);
            mMin = null;
            mMax = null;
        }
        if (mCurrent != null) {
            setCurrent(mCurrent);
            mCurrent = null;
        }
    }

    private Date mMin;
    private Date mMax;

    public CalendarView setRange(Date min, Date max) {
        if (mWidth != 0) {
            mOffMin = -mYearPainter.getOffMin(mWidth, min);
            // Adding the view height lines up the bottom of the max date's month with the view's
            // bottom edge when the lower clamp applies.
            mOffMax = -mYearPainter.getOffMax(mWidth, max) + mHeight;
        } else {
            mMin = min;
            mMax = max;
        }
        return this;
    }

    private Date mCurrent;

    public CalendarView setCurrent(Date current) {
        if (mWidth != 0) {
            // Negated because the painter returns the date's position down the content, and the
            // offset must move the content up by that much.
            offset = -mYearPainter.getOffCurrent(mWidth, current);
        } else {
            mCurrent = current;
        }
        return this;
    }

    public void setYearPainter(YearPainter yearPainter) {
        mYearPainter = yearPainter;
    }

    public YearPainter getYearPainter() {
        return mYearPainter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetectorCompat.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clamping here also catches drag and fling overshoot, since onScroll and computeScroll
        // write the offset without checks.
        if (offset > mOffMin) {
            offset = mOffMin;
        }
        if (offset < mOffMax) {
            offset = mOffMax;
        }

        final int MIN_YEAR = 2016;
        float heightT = offset, heightB = offset;
        // Years above the view still have their heights summed so later years land in the right
        // place; the loop ends once the accumulated bottom reaches the view's bottom edge.
        for (int year = MIN_YEAR; heightB < mHeight; year++) {
            heightB += mYearPainter.height(mWidth, year);

            if (inScreen(heightT, mHeight, heightB)) {
                mYearPainter.draw(canvas, mWidth, mHeight, year, 0, heightT, mWidth, heightB);
            }

            heightT = heightB;
        }

        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
    }

    /**
     * True when the band from top to bottom overlaps 0..height; e.g. top -50, bottom 10, height
     * 800 overlaps, but bottom 0 does not.
     */
    public static boolean inScreen(float top, float height, float bottom) {
        return top <= height && bottom > 0;
    }

    @Override
    public void computeScroll() {
        // Each invalidate leads to another draw pass, which calls computeScroll again, so the
        // fling advances one frame at a time until the scroller finishes.
        if (!press && mScroller.computeScrollOffset()) {
            offset = mScroller.getCurrY();
            invalidate();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch during a fling stops it where it is; returning true makes the detector deliver
        // the rest of the gesture.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mScroller.forceFinished(true);
        }
        press = true;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        final int MIN_YEAR = 2016;
        float heightT = offset, heightB = offset;
        // Walks the years exactly as onDraw does, so tap coordinates are tested against the same
        // layout; the invalidate repaints the newly selected day.
        for (int year = MIN_YEAR; heightB < mHeight; year++) {
            heightB += mYearPainter.height(mWidth, year);

            if (inScreen(heightT, mHeight, heightB)) {
                mYearPainter.click(e.getX(), e.getY(),
                        mWidth, mHeight, year, 0, heightT, mWidth, heightB);
            }

            heightT = heightB;
        }
        invalidate();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the previous finger Y minus the current one, so dragging down 10 px gives
        // -10 and moves the content down by 10.
        offset -= distanceY;
        invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityY) > MIN_FLING_VELOCITY) {
            press = false;
            // Scrolls by half the velocity over one second; e.g. an upward fling at -3000 px/s
            // moves the content 1500 px up.
            mScroller.startScroll(0, (int) offset, 0, (int) (velocityY * 0.5f), 1000);
            invalidate();
        }
        return true;
    }

    public static void drawTextCenterY(Canvas canvas, String text, float x, float y, Paint paint) {
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Font top is negative and bottom positive, so subtracting half their sum centres the
        // glyphs on y; e.g. top -30 and bottom 8 put the baseline 11 px below y.
        canvas.drawText(text, x, y - ((fmi.bottom + fmi.top) >> 1), paint);
    }
}
