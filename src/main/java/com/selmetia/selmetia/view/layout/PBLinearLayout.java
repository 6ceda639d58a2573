/*
 * A LinearLayout that hands its stroke width, stroke color, corner radius and solid color to a
 * PBGradientViewHelper made from this view and its attributes. Getters return the helper's fields,
 * and setters update a field and then call invalidateBackground.
 */
package com.selmetia.selmetia.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selmetia.selmetia.view.PBGradientViewHelper;

public class PBLinearLayout extends LinearLayout {

    public final PBGradientViewHelper mGradientViewHelper;

    public PBLinearLayout(Context context) {
        super(context);
        // With no AttributeSet available, null is passed to the helper.
        mGradientViewHelper = new PBGradientViewHelper(this, null);
    }

    public PBLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGradientViewHelper = new PBGradientViewHelper(this, attrs);
    }

    // Stroke Width
    public int getStrokeWidth() {
        return mGradientViewHelper.mStrokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        mGradientViewHelper.mStrokeWidth = strokeWidth;
        // Calling invalidateBackground after the assignment ensures the helper uses the updated
        // value.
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
