/*
 * An image view that lays an edit badge over the picture while edit mode is on. The badge is a
 * centered pill with a 1dp rim and a "更换图片" label. Attaching the view starts a 3000 ms animator on
 * the "mask" property, which ObjectAnimator applies through setMask. Every badge color has its
 * alpha scaled by the current mask value, so the badge fades in, holds, then fades out. Click
 * listeners are routed through PhotoView's view-tap listener.
 */
package com.selmetia.selmetia.app.poster.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.transition.ViewUtilsApi19;

import com.bumptech.glide.load.model.ModelCache;
import com.github.chrisbanes.photoview.PhotoView;

import component.utilities.android.DisplayUtils;

public class PosterImageView extends PhotoView implements EditableView {

    /**
     * Caps on the badge size, in pixels; a smaller view shrinks the badge to its own width or
     * height.
     */
    public static final int EDIT_BUTTON_MAX_WIDTH = DisplayUtils.dp2px(140);
    public static final int EDIT_BUTTON_MAX_HEIGHT = DisplayUtils.dp2px(36);

    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ObjectAnimator mAnimator;
    public boolean mInEditMode;
    public float mMaskAlpha;

    public PosterImageView(Context context) {
        this(context, null);
    }

    public PosterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (mInEditMode) {
            final int width = getWidth();
            final int height = getHeight();
            final int w = Math.min(width, EDIT_BUTTON_MAX_WIDTH);
            final int h = Math.min(height, EDIT_BUTTON_MAX_HEIGHT);
            final RectF rect = new RectF();
            // Integer division centers the badge; an odd leftover pixel goes to the right or
            // bottom edge.
            rect.left = (width - w) / 2;
            rect.top = (height - h) / 2;
            rect.right = rect.left + w;
            rect.bottom = rect.top + h;
            mPaint.setColor(getColorWithMaskAlpha(0x54FFFFFF));
            // A radius of half the height turns the rectangle into a pill.
            final float roundCorner = h / 2;
            canvas.drawRoundRect(rect, roundCorner, roundCorner, mPaint);

            // The inner fill is drawn 1dp inside the outer one and reuses the same radius, so only
            // a 1dp rim of the first color shows.
            rect.inset(DisplayUtils.dp2px(1), DisplayUtils.dp2px(1));
            mPaint.setColor(getColorWithMaskAlpha(0x54F47175));
            canvas.drawRoundRect(rect, roundCorner, roundCorner, mPaint);

            // Text size is half of the smaller of the height and a third of the width; for example
            // h=108 and w=420 give min(108,140)*0.5 = 54 px.
            mPaint.setTextSize(Math.min(h, w / 3) * 0.5f);
            mPaint.setColor(getColorWithMaskAlpha(-1));
            ViewUtilsApi19.drawPositionText(canvas, mPaint, "更换图片", rect.centerX(), rect.centerY());
        }
    }

    public final int getColorWithMaskAlpha(int color) {
        // Keeps the RGB and multiplies the original alpha by mMaskAlpha; with mask 0.5 and alpha
        // 0x54 (84) the result alpha is 42, and -1 at mask 1 stays opaque white.
        return (((int) (mMaskAlpha * Color.alpha(color))) << 24) | (0xffffff & color);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isInEditMode() is View's layout-editor flag, unrelated to mInEditMode, so the animation
        // is skipped only in design tools.
        if (!isInEditMode()) {
            // The six values are evenly spaced keyframes, one 600 ms step each: fade in, hold for
            // 1800 ms, then fade out.
            mAnimator = ObjectAnimator.ofFloat(this, "mask", 0, 1f, 1f, 1f, 1f, 0).setDuration(3000);
            mAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            if (mAnimator != null) {
                // Cancelling stops the animator from calling setMask on a detached view.
                mAnimator.cancel();
            }
        }
    }

    @Override
    public void setInEditMode(boolean inEditMode) {
        mInEditMode = inEditMode;
        invalidate();
    }

    public void setMask(float maskAlpha) {
        mMaskAlpha = maskAlpha;
        invalidate();
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        if (l == null) {
            setOnViewTapListener(null);
        } else {
            setOnViewTapListener(new ModelCache(l, (byte) 13));
        }
    }
}
