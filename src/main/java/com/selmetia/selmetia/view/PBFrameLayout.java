/*
 * FrameLayout whose fill colour, corner radius and stroke are handled by a PBGradientViewHelper
 * built for this view; each GradientAble method forwards to that helper unchanged.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PBFrameLayout extends FrameLayout implements PBGradientViewHelper.GradientAble {
    /**
     * Created in each constructor, so it is non-null once the view exists.
     */
    private PBGradientViewHelper mGradientViewHelper;

    public PBFrameLayout(@NonNull Context context) {
        super(context);
        // Code-created instances pass null, so no XML attributes reach the helper.
        mGradientViewHelper = new PBGradientViewHelper(this, null);
    }

    public PBFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated instances hand their XML attributes to the helper.
        mGradientViewHelper = new PBGradientViewHelper(this, attrs);
    }

    @Override
    public void setSolidColor(@ColorInt int solidColor) {
        mGradientViewHelper.setSolidColor(solidColor);
    }

    @Override
    public float getCornersRadius() {
        return mGradientViewHelper.getCornersRadius();
    }

    @Override
    public void setCornersRadius(float cornersRadius) {
        mGradientViewHelper.setCornersRadius(cornersRadius);
    }

    @Override
    public int getStrokeWidth() {
        return mGradientViewHelper.getStrokeWidth();
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        mGradientViewHelper.setStrokeWidth(strokeWidth);
    }

    @Override
    public int getStrokeColor() {
        return mGradientViewHelper.getStrokeColor();
    }

    @Override
    public void setStrokeColor(@ColorInt int strokeColor) {
        mGradientViewHelper.setStrokeColor(strokeColor);
    }

    @Override
    public void setStroke(int width, @ColorInt int color) {
        // Width and colour go to the helper in a single call.
        mGradientViewHelper.setStroke(width, color);
    }
}
