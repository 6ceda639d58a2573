/*
 * A text view that covers itself with a translucent tint while edit mode is on. The tint's alpha
 * follows a 3000 ms "mask" animation that is started when the view attaches and cancelled when it
 * detaches. setMask stores each animated value and redraws.
 */
package com.selmetia.selmetia.app.poster.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selmetia.selmetia.view.PBTextView;

public class PosterTextView extends PBTextView implements EditableView {

    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ObjectAnimator mAnimator;
    public boolean mInEditMode;
    public float mMaskAlpha;

    public PosterTextView(Context context) {
        this(context, null);
    }

    public PosterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is View's layout-editor flag, not mInEditMode.
        if (!isInEditMode()) {
            mAnimator = ObjectAnimator.ofFloat(this, "mask", 0, 1f, 1f, 1f, 1f, 0).setDuration(3000);
            mAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (mInEditMode) {
            // Only the alpha of the first constant is used (0x36, i.e. 54), scaled by mMaskAlpha;
            // the RGB always comes from 0xf47175. At mask 0.5 the alpha becomes 27.
            final int maskColor = (((int) (mMaskAlpha * Color.alpha(0x36e6884d))) << 24) | 0xf47175;
            mPaint.setColor(maskColor);
            // The tint covers the whole view bounds and is painted after the text.
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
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
}
