/*
 * Draws text onto a bitmap through its own Canvas. Each y is shifted by mOffsetY and treated as
 * the top, middle or baseline of the text according to mTextVerticalAlign. That field must be set
 * before drawText, or the ordinal call throws NullPointerException.
 */
package com.selmetia.selmetia.tools.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

public final class CanvasTool {
    public static final float TEXT_WEIGHT;
    public final Bitmap mBitmap;
    public final Canvas mCanvas;
    public final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public float mOffsetY = 0.0f;
    public CanvasTool$VerticalAlign mTextVerticalAlign;

    static {
        Paint defaultPaint = new Paint();
        Paint.FontMetrics fontMetrics = defaultPaint.getFontMetrics();
        // Ratio of the default paint's text size to its font height, computed once when the class
        // loads.
        TEXT_WEIGHT = defaultPaint.getTextSize() / (fontMetrics.descent - fontMetrics.ascent);
    }

    public CanvasTool(Bitmap bitmap) {
        this.mCanvas = new Canvas(bitmap);
        this.mBitmap = bitmap;
    }

    public final void drawText(String text, float x, float y) {
        int align = this.mTextVerticalAlign.ordinal();
        Canvas canvas = this.mCanvas;
        Paint paint = this.mPaint;
        if (align != 0) {
            if (align != 1) {
                if (align == 2) {
                    // BOTTOM: the shifted y is used directly as the baseline.
                    canvas.drawText(text, 0, text.length(), x + 0.0f, y + this.mOffsetY, paint);
                    return;
                }
                return;
            }
            // CENTER: with ascent -20 and descent 5, the baseline goes to y + 7.5, which puts the
            // middle of the text on y.
            canvas.drawText(text, 0, text.length(), x + 0.0f, (y + this.mOffsetY) - ((paint.descent() + paint.ascent()) / 2.0f), paint);
            return;
        }
        // With ascent -20 and descent 5, the baseline sits at y + 20.
        canvas.drawText(text, 0, text.length(), x + 0.0f, (y + this.mOffsetY) - paint.ascent(), paint);
    }
}
