/*
 * Draws a resource bitmap at its own pixel size in the middle of the canvas, whatever scale and
 * translation the canvas currently has. draw reads the canvas matrix and rewrites its scale and
 * translation entries. When the canvas then applies its own matrix again, the bitmap lands
 * unscaled at the centre. The minimum width and height report the bitmap's size.
 */
package com.selmetia.selmetia.tools.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class CenteredPlaceholderDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Bitmap placeholderBitmap;
    public final float[] matrixValues = new float[9];

    public CenteredPlaceholderDrawable(Resources res, int drawable) {
        // The resource must resolve to a BitmapDrawable, or the cast throws ClassCastException.
        this.placeholderBitmap = ((BitmapDrawable) res.getDrawable(drawable)).getBitmap();
    }

    @Override
    public final void draw(Canvas canvas) {
        Matrix matrix = canvas.getMatrix();
        float[] values = this.matrixValues;
        matrix.getValues(values);
        // Cancel the canvas scale so the placeholder keeps its own size and sits in the center
        values[2] = (((float) ((canvas.getWidth() - this.placeholderBitmap.getWidth()) / 2)) - values[2]) / values[0];
        values[5] = (((float) ((canvas.getHeight() - this.placeholderBitmap.getHeight()) / 2)) - values[5]) / values[4];
        values[0] = 1.0f / values[0];
        values[4] = 1.0f / values[4];
        matrix.setValues(values);
        canvas.drawBitmap(this.placeholderBitmap, matrix, this.paint);
    }

    @Override
    public final int getMinimumHeight() {
        return this.placeholderBitmap.getHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return this.placeholderBitmap.getWidth();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
