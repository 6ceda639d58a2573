/*
 * Draws a circular arc that either spins continuously or shows a fixed share of a full circle.
 * Both modes keep degrees in mProgress and advance it in onDraw by the time since
 * lastTimeAnimated, requesting another frame only while something still moves. spin and
 * setProgress switch modes and reset that time base so the first step after a switch stays small.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：isSpinning时转圈(不确定进度)，否则画出setProgress给的进度(0~1)。
 * linearProgress为true时进度直接跳到目标值，为false时以固定速度追上目标值。
 * 动画的时间基准lastTimeAnimated和isSpinning对外公开，调用方开始转圈时直接设置它们。
 */
public class ProgressWheel extends View {

    private static final int BAR_COLOR = 0xFF5588FF;
    private static final int RIM_COLOR = 0x00FFFFFF;
    /**
     * 转圈时每秒转过的角度
     */
    private static final float SPIN_SPEED = 230f;
    private static final float BAR_LENGTH = 16f;

    /**
     * Public so callers can start spinning directly; setting lastTimeAnimated to the current
     * uptime just before setting isSpinning keeps the first frame from jumping by all the time
     * since the last draw.
     */
    public long lastTimeAnimated;
    public boolean isSpinning;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final int mCircleSize;
    private final int mBarWidth;

    private boolean mLinearProgress;
    /**
     * In degrees: the bar's start angle while spinning, otherwise the drawn sweep from 0 to 360.
     */
    private float mProgress;
    private float mTargetProgress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCircleSize = (int) (28 * density);
        mBarWidth = (int) (3 * density);
        mBarPaint.setColor(BAR_COLOR);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(mBarWidth);
        mRimPaint.setColor(RIM_COLOR);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(mBarWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = mCircleSize + getPaddingLeft() + getPaddingRight();
        int height = mCircleSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int contentWidth = w - paddingLeft - getPaddingRight();
        int contentHeight = h - paddingTop - getPaddingBottom();
        // The circle is never larger than mCircleSize and is shrunk by two bar widths; at density
        // 2 (56 px circle, 6 px bar) in a 100x100 content area it is 44 px wide, starting 28 px
        // inside the padding.
        int diameter = Math.min(Math.min(contentWidth, contentHeight), mCircleSize) - mBarWidth * 2;
        float left = paddingLeft + (contentWidth - diameter) / 2f;
        float top = paddingTop + (contentHeight - diameter) / 2f;
        mBounds.set(left, top, left + diameter, top + diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mBounds, 360, 360, false, mRimPaint);
        long now = SystemClock.uptimeMillis();
        long delta = now - lastTimeAnimated;
        lastTimeAnimated = now;
        if (isSpinning) {
            // At 230 degrees per second a 16 ms frame turns the bar about 3.7 degrees, and the
            // modulo keeps the angle below 360; the next line draws a 64-degree bar.
            mProgress = (mProgress + delta * SPIN_SPEED / 1000f) % 360f;
            canvas.drawArc(mBounds, mProgress - 90, BAR_LENGTH * 4, false, mBarPaint);
            invalidate();
        } else {
            if (mProgress != mTargetProgress) {
                // 非线性模式以转圈的速度逐步追上目标
                float step = delta * SPIN_SPEED / 1000f;
                // The step stops exactly at the target from either side, so once they match no
                // further redraw is requested.
                mProgress = mProgress < mTargetProgress
                        ? Math.min(mProgress + step, mTargetProgress)
                        : Math.max(mProgress - step, mTargetProgress);
                invalidate();
            }
            canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
        }
    }

    /**
     * 开始转圈
     */
    public void spin() {
        lastTimeAnimated = SystemClock.uptimeMillis();
        isSpinning = true;
        invalidate();
    }

    /**
     * 设为固定进度，progress为0~1，并停止转圈
     */
    public void setProgress(float progress) {
        if (isSpinning) {
            // Leaving the spin resets mProgress, since while spinning it held an angle rather than
            // a sweep.
            mProgress = 0f;
            isSpinning = false;
        }
        progress = Math.max(0f, Math.min(1f, progress));
        // A progress of 0.25 becomes a 90-degree target; values outside 0 to 1 are clamped first.
        mTargetProgress = progress * 360f;
        if (mLinearProgress) {
            mProgress = mTargetProgress;
        }
        lastTimeAnimated = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * true：进度直接跳到目标值
     */
    public void setLinearProgress(boolean linearProgress) {
        // Takes effect on the next setProgress; a catch-up already under way keeps stepping.
        mLinearProgress = linearProgress;
        if (!isSpinning) {
            invalidate();
        }
    }
}
