/*
 * A FrameLayout whose stroke, corner radius and solid color are stored in a PBGradientViewHelper
 * built with this view and its XML attributes. The getters read the helper's fields directly. Each
 * setter writes one field and then calls invalidateBackground, so the helper works from the new
 * value.
 */
package com.selmetia.selmetia.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selmetia.selmetia.view.PBGradientViewHelper;

public class PBFrameLayout extends FrameLayout {

    public final PBGradientViewHelper mGradientViewHelper;

    public PBFrameLayout(Context context) {
        super(context);
        // Built without attributes, so the helper receives null attrs.
        mGradientViewHelper = new PBGradientViewHelper(this, null);
    }

    public PBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGradientViewHelper = new PBGradientViewHelper(this, attrs);
    }

    // Stroke Width
    public int getStrokeWidth() {
        return mGradientViewHelper.mStrokeWidth;
    }
    public void setStrokeWidth(int strokeWidth) {
        // The field is written before invalidateBackground runs; the reverse order would apply the
        // old width.
        mGradientViewHelper.mStrokeWidth = strokeWidth;
        mGradientViewHelper.invalidateBackground();
    }

    // Stroke Color
    public int getStrokeColor() {
        return mGradientViewHelper.mStrokeColor;
    }
    public void setStrokeColor(int strokeColor) {
        mGradientViewHelper.mStrokeColor = strokeColor;
        mGradientViewHelper.invalidateBackground();
    }

    // Corners Radius
    public float getCornersRadius() {
        return mGradientViewHelper.mCornersRadius;
    }
    public void setCornersRadius(float cornersRadius) {
        mGradientViewHelper.mCornersRadius = cornersRadius;
        mGradientViewHelper.invalidateBackground();
    }

    // Solid Color
    public void setSolidColor(int solidColor) {
        mGradientViewHelper.mSolidColor = solidColor;
        mGradientViewHelper.invalidateBackground();
    }

}
