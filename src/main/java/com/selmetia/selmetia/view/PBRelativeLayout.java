/*
 * RelativeLayout that delegates its fill colour, corner radius and stroke to a
 * PBGradientViewHelper made for this view; every GradientAble method is passed straight through.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PBRelativeLayout extends RelativeLayout implements PBGradientViewHelper.GradientAble {
    /**
     * Assigned in each constructor, so it is never null after construction.
     */
    private PBGradientViewHelper mGradientViewHelper;

    public PBRelativeLayout(Context context) {
        super(context);
        // Created from code, so the helper gets null in place of XML attributes.
        mGradientViewHelper = new PBGradientViewHelper(this, null);
    }

    public PBRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated views pass their XML attributes to the helper.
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
        // Both stroke values reach the helper in a single call.
        mGradientViewHelper.setStroke(width, color);
    }
}
