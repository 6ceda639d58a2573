/*
 * Draws a row of star bitmaps for a rating: the first mFillCount stars use the filled image and
 * the rest, up to mTotalCount, use the empty image. Size, padding and counts come from XML
 * attributes. Both images are decoded once in the constructor and scaled to an mStarSize square,
 * and that size then drives both measuring and drawing.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selmetia.selmetia.R;

public class StarsView extends View {

    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Bitmap mStarFillBitmap;
    public final Bitmap mStarEmptyBitmap;

    public int mStarSize;
    public final int mStarPadding;

    public int mFillCount, mTotalCount;

    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarsView);
        mStarPadding = (int) ta.getDimension(R.styleable.StarsView_starPadding, 0.0F);
        // A default of -1 marks the size as unset, which the check below replaces with the filled
        // image's own height.
        mStarSize = (int) ta.getDimension(R.styleable.StarsView_starSize, -1.0F);
        mFillCount = ta.getInteger(R.styleable.StarsView_fillCount, 5);
        mTotalCount = ta.getInteger(R.styleable.StarsView_totalCount, 5);
        ta.recycle();

        Bitmap starFillBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star_yellow);
        Bitmap starEmptyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star_grey);
        if (mStarSize < 0) {
            mStarSize = starFillBitmap.getHeight();
        }
        mStarFillBitmap = zoomToTargetSize(starFillBitmap, mStarSize);
        mStarEmptyBitmap = zoomToTargetSize(starEmptyBitmap, mStarSize);
    }

    /**
     * 使用Matrix来修改缩放Bitmap
     * @param bitmap 原始Bitmap
     * @param zoomSize 缩放的尺寸
     * @return 缩放后的Bitmap
     */
    public static Bitmap zoomToTargetSize(Bitmap bitmap, int zoomSize) {
        //根据指定的大小计算缩放比
        float scaleWidth = zoomSize * 1.0F / bitmap.getWidth();
        // Width and height get separate factors, so a non-square source is stretched into a
        // zoomSize square; for example, 40x32 with zoomSize 32 scales by 0.8 and 1.0.
        float scaleHeight = zoomSize * 1.0F / bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);

        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mTotalCount; i++) {
            // Star i is drawn at x = i * (size + padding); with size 20 and padding 4 the third
            // star starts at 48. Stars are top-aligned at y 0.
            canvas.drawBitmap(i < mFillCount ? mStarFillBitmap : mStarEmptyBitmap,
                    i * (mStarSize + mStarPadding), 0, mPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Counts one padding per star, including after the last one, and ignores the size limits
        // in the parent's specs.
        int w = (mStarPadding + mStarSize) * mTotalCount;
        int h = mStarSize;
        setMeasuredDimension(w, h);
    }

    /**
     * @param fillCount : fill star count (mFillCount <= mTotalCount)
     */
    public void setFillCount(int fillCount) {
        // The value is not clamped. A value above mTotalCount just draws every star filled, and
        // the width is unchanged, so a redraw is enough.
        mFillCount = fillCount;
        invalidate();
    }

    /**
     * @param totalCount : total star count
     */
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        // The total drives the measured width, so a new layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

}
