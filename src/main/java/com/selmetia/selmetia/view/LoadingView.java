package com.selmetia.selmetia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selmetia.selmetia.R;

/**
 * A loading view that draws a border bitmap and rotates an inner bitmap over it.
 * Unless auto animation is turned off, the animation starts when the view is
 * attached to a window and is cancelled when it is detached.
 */
public class LoadingView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Animates mRadian over [π/2, 3π/2]; onDraw turns each value into a rotation angle.
     */
    public final ValueAnimator animator;

    public final Bitmap mBitmapBorder;

    public final Bitmap mBitmapInner;
    public final Paint mPaint = new Paint();
    public float mRadian;
    /**
     * The default value is false, so the animation would start when this view
     * had called {@link #onAttachedToWindow()}.
     */
    public boolean mUserCancel = false;

    /**
     * center of X which use to rotate this view.
     */
    public int mCX;

    /**
     * center of Y which use to rotate this view.
     */
    public int mCY;

    /**
     * X where the mBitmapBorder at.
     */
    public int mOffsetX;

    /**
     * Y where the mBitmapBorder at.
     */
    public int mOffsetY;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At π/2, onDraw's rotation works out to 0 degrees, so the first frame matches an
        // unrotated inner bitmap.
        mRadian = (float) Math.PI / 2;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        boolean autoAnim = typedArray.getBoolean(R.styleable.LoadingView_auto_animation, true);
        mUserCancel = !autoAnim;
        typedArray.recycle();

        // A null interpolator gives linear interpolation, so the easing comes only from the sine
        // formula in onDraw.
        animator = ValueAnimator.ofFloat(mRadian, 1.5f * (float) Math.PI);
        // This is a finite count: 32767 repeats of one second stop the animation after about nine
        // hours.
        animator.setRepeatCount(32767);
        animator.addUpdateListener(this);
        animator.setInterpolator(null);
        animator.setDuration(1000);

        // Load images.
        mBitmapBorder = BitmapFactory.decodeResource(getResources(), R.drawable.loading_border);
        mBitmapInner = BitmapFactory.decodeResource(getResources(), R.drawable.loading_inner);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        mRadian = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With auto animation off, neither start nor cancel happens here; whoever starts the
        // animator must also stop it.
        if (mUserCancel) return;
        if (!animator.isStarted() && !animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mUserCancel) return;
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmapBorder, mOffsetX, mOffsetY, mPaint);
        // Angle is 360 - 90 * (1 + sin r)^2. At r = π/2 it is 0, at r = π it is 270, and at r =
        // 3π/2 it is 360. Each cycle is one full turn that ends where the next one starts.
        canvas.rotate((float) (360 - 90 * Math.pow((1 + Math.sin(mRadian)), 2)), mCX, mCY);
        // The inner bitmap uses the border's offset and turns about the view center, so it stays
        // centered only when both bitmaps are the same size.
        canvas.drawBitmap(mBitmapInner, mOffsetX, mOffsetY, mPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        mCX = w / 2;
        mCY = h / 2;
        // Centers the border bitmap, e.g. w = 100 and a 60 px bitmap give offset 20. The offset
        // goes negative when the view is smaller than the bitmap.
        mOffsetX = (w - mBitmapBorder.getWidth()) / 2;
        mOffsetY = (h - mBitmapBorder.getHeight()) / 2;
    }
}
