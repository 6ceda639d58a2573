/*
 * Draws one dot per page in a centred row and animates them from pager callbacks. mRadii and
 * mColors hold each dot's current radius and colour: onPageScrolled interpolates the current and
 * next dot from the scroll offset, onPageSelected snaps them to the selected page, and onDraw
 * paints what they hold. ensureState rebuilds both arrays whenever their length differs from the
 * dot count, and notifyDataSetChanged also requests a new layout so the measured width follows the
 * count.
 */
package com.selmetia.selmetia.view.navigator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots for a pager: the selected dot is larger (maxRadius) and in the selected colour, the
 * others small (minRadius) in the normal colour; while swiping, the two dots involved change size
 * and colour with the scroll offset.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    private int mCircleCount;
    private int mNormalCircleColor = 0xFFCCCCCC;
    private int mSelectedCircleColor = 0xFF666666;
    private int mMinRadius;
    private int mMaxRadius;
    private int mCircleSpacing;

    /**
     * Page last passed to onPageSelected; it picks the selected dot whenever the arrays are
     * rebuilt.
     */
    private int mCurrentIndex;
    private float[] mRadii = new float[0];
    private int[] mColors = new int[0];

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2 this gives
        // radii 6 and 8 and spacing 16.
        mMinRadius = (int) (3 * density + 0.5f);
        mMaxRadius = (int) (4 * density + 0.5f);
        mCircleSpacing = (int) (8 * density + 0.5f);
    }

    public int getCircleCount() {
        return mCircleCount;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
    }

    public int getNormalCircleColor() {
        return mNormalCircleColor;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
        invalidate();
    }

    public int getSelectedCircleColor() {
        return mSelectedCircleColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public int getMinRadius() {
        return mMinRadius;
    }

    public void setMinRadius(int minRadius) {
        mMinRadius = minRadius;
        requestLayout();
    }

    public int getMaxRadius() {
        return mMaxRadius;
    }

    public void setMaxRadius(int maxRadius) {
        mMaxRadius = maxRadius;
        requestLayout();
    }

    public int getCircleSpacing() {
        return mCircleSpacing;
    }

    public void setCircleSpacing(int circleSpacing) {
        mCircleSpacing = circleSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every slot is as wide as the largest dot: three dots of radius 8 with spacing 16 need 3
        // * 16 + 2 * 16 = 80 px before padding.
        int width = mCircleCount <= 0 ? 0
                : mCircleCount * mMaxRadius * 2 + (mCircleCount - 1) * mCircleSpacing;
        width += getPaddingLeft() + getPaddingRight();
        int height = mMaxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCircleCount <= 0) {
            return;
        }
        ensureState();
        float centerY = getHeight() / 2f;
        // The row is centred; every slot is as wide as the largest dot.
        float rowWidth = mCircleCount * mMaxRadius * 2 + (mCircleCount - 1) * mCircleSpacing;
        // Starts at the first dot's centre; the row is centred in the full width, so padding only
        // affects the measured size.
        float x = (getWidth() - rowWidth) / 2f + mMaxRadius;
        for (int i = 0; i < mCircleCount; i++) {
            mPaint.setColor(mColors[i]);
            canvas.drawCircle(x, centerY, mRadii[i], mPaint);
            x += mMaxRadius * 2 + mCircleSpacing;
        }
    }

    private void ensureState() {
        // Rebuilding only on a length mismatch keeps interpolated values from one draw to the
        // next.
        if (mRadii.length != mCircleCount) {
            mRadii = new float[mCircleCount];
            mColors = new int[mCircleCount];
            resetTo(mCurrentIndex);
        }
    }

    private void resetTo(int index) {
        for (int i = 0; i < mRadii.length; i++) {
            // An index that matches no dot, such as -1, leaves every dot small and in the normal
            // colour.
            boolean selected = i == index;
            mRadii[i] = selected ? mMaxRadius : mMinRadius;
            mColors[i] = selected ? mSelectedCircleColor : mNormalCircleColor;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mCircleCount <= 0) {
            return;
        }
        ensureState();
        resetTo(-1);
        // Clamping keeps both indices in range; on the last dot next equals current, so only the
        // current dot changes.
        int current = Math.min(Math.max(position, 0), mCircleCount - 1);
        int next = Math.min(current + 1, mCircleCount - 1);
        // At offset 0.25 with radii 6 and 8 the current dot shrinks to 7.5 and the next grows to
        // 6.5, and their colours move a quarter of the way between selected and normal.
        mRadii[current] = mMaxRadius - (mMaxRadius - mMinRadius) * positionOffset;
        mColors[current] = (Integer) mArgbEvaluator.evaluate(positionOffset, mSelectedCircleColor, mNormalCircleColor);
        if (next != current) {
            mRadii[next] = mMinRadius + (mMaxRadius - mMinRadius) * positionOffset;
            mColors[next] = (Integer) mArgbEvaluator.evaluate(positionOffset, mNormalCircleColor, mSelectedCircleColor);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Stored so that a later rebuild in ensureState selects the same dot.
        mCurrentIndex = position;
        ensureState();
        resetTo(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void notifyDataSetChanged() {
        // An empty array never matches a positive count, so the next ensureState rebuilds both
        // arrays from mCurrentIndex.
        mRadii = new float[0];
        requestLayout();
        invalidate();
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
