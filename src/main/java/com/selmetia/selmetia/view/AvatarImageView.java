/*
 * Draws an image through the parent class and, when the VIP flag is set, paints a filled circle
 * with a centred white "V" over its bottom-right corner. setVip stores the flag and redraws, and
 * onDraw reads it only after the parent has drawn, so the badge always sits on top of the image.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 头像，VIP用户在右下角画一个金色的"V"角标
 */
public class AvatarImageView extends PBImageView {

    private static final int VIP_COLOR = 0xFFCFBB90;

    private boolean mVip;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarImageView(Context context) {
        super(context);
        initPaint();
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        mBadgePaint.setColor(VIP_COLOR);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public void setVip(boolean vip) {
        if (mVip != vip) {
            mVip = vip;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mVip) return;
        // The badge is a quarter of the view's shorter side, sitting in the bottom-right corner.
        float size = Math.min(getWidth(), getHeight()) / 4f;
        float radius = size / 2f;
        // Placing the centre one radius in from the right and bottom edges makes the circle touch
        // both; a 200x120 view gives size 30, radius 15 and centre (185, 105).
        float cx = getWidth() - radius;
        float cy = getHeight() - radius;
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        mTextPaint.setTextSize(size * 0.7f);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyph's box is centred on cy.
        canvas.drawText("V", cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
