/*
 * Reads fill color, corner radius, stroke width and stroke color from a ViewGroup's attributes and
 * sets a matching GradientDrawable as that view's background. The constructor reads the attributes
 * and draws once, and each setter then stores its value and redraws. The GradientAble interface
 * lists the same getters and setters that the helper offers.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.selmetia.selmetia.R;

public final class PBGradientViewHelper {

    /**
     * A view whose background shape (fill, corner radius, stroke) is set through this helper.
     */
    public interface GradientAble {
        void setSolidColor(int solidColor);

        float getCornersRadius();

        void setCornersRadius(float cornersRadius);

        int getStrokeWidth();

        void setStrokeWidth(int strokeWidth);

        int getStrokeColor();

        void setStrokeColor(int strokeColor);

        void setStroke(int width, int color);
    }

    public final ViewGroup mView;

    public int mSolidColor;
    public float mCornersRadius;
    public int mStrokeWidth;
    public int mStrokeColor;

    public PBGradientViewHelper(ViewGroup viewGroup, AttributeSet attrs) {
        mView = viewGroup;

        Context context = mView.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PBGradientView);
        this.mSolidColor = typedArray.getColor(R.styleable.PBGradientView_solid_color,
                0);
        this.mCornersRadius = typedArray.getDimension(R.styleable.PBGradientView_corners_radius,
                0);
        // Stroke width is read as a dimension and truncated to whole pixels.
        this.mStrokeWidth = (int) typedArray.getDimension(R.styleable.PBGradientView_stroke_width,
                0);
        this.mStrokeColor =
                typedArray.getColor(R.styleable.PBGradientView_stroke_color, 0);
        typedArray.recycle();
        // Applies the attributes at once, so the view has its background when construction
        // returns.
        invalidateBackground();
    }

    public final void invalidateBackground() {
        // Nothing is drawn while fill color, stroke color and stroke width are all zero. A corner
        // radius alone does not count, and an earlier background is left in place rather than
        // cleared.
        boolean noConfig = (mSolidColor == 0 && mStrokeColor == 0 && mStrokeWidth == 0);
        if (noConfig) return;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mSolidColor);
        drawable.setCornerRadius(mCornersRadius);
        drawable.setStroke(mStrokeWidth, mStrokeColor);
        mView.setBackground(drawable);
    }

    // Each setter redraws the background with the new value.

    public void setSolidColor(int solidColor) {
        mSolidColor = solidColor;
        invalidateBackground();
    }

    public float getCornersRadius() {
        return mCornersRadius;
    }

    public void setCornersRadius(float cornersRadius) {
        mCornersRadius = cornersRadius;
        invalidateBackground();
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidateBackground();
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidateBackground();
    }

    /**
     * Sets width and color together, so the background is rebuilt once instead of twice.
     */
    public void setStroke(int width, int color) {
        mStrokeWidth = width;
        mStrokeColor = color;
        invalidateBackground();
    }
}
