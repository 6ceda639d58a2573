/*
 * Draws a circle filled with backgroundColor, whose diameter is the smaller canvas side, with
 * white text centred on it. The text size is textSize when that is non-zero. Otherwise it is the
 * diameter times textSizeProportion, shrunk further when the text is wider than the font is tall.
 */
package com.selmetia.selmetia.tools.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.transition.ViewUtilsApi19;

public final class TextAvatarDrawable extends Drawable {
    /**
     * Palette that ImageLoader.loadIcon picks from by the hash of the fallback text.
     */
    public static final int[] AVATAR_COLORS = {-10893576, -10105653, -5332265, -10042501};
    public final Paint paint;
    public final String text;
    /**
     * Defaults to 0, which is fully transparent, until a caller sets it.
     */
    public int backgroundColor;
    public float textSize = 0.0f;
    public float textSizeProportion = 0.6f;

    public TextAvatarDrawable(String text) {
        this.text = text;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        this.paint = paint;
    }

    @Override
    public final void draw(Canvas canvas) {
        int size = Math.min(canvas.getWidth(), canvas.getHeight());
        this.paint.setColor(this.backgroundColor);
        int drawCenterSize = size;
        canvas.drawArc(new RectF((float) 0, (float) 0, (float) drawCenterSize, (float) drawCenterSize), 0.0f, 360.0f, true, this.paint);
        this.paint.setColor(Color.WHITE);
        float drawTextSize = this.textSize;
        // Without a fixed size, fit the text into the circle by the given proportion
        if (drawTextSize == 0.0f) {
            if (this.textSizeProportion == 0.0f) {
                this.textSizeProportion = 0.6f;
            }
            // Font height and total width come from the same paint, so only their ratio feeds the
            // size.
            float fontHeight = this.paint.descent() - this.paint.ascent();
            float totalWidth = 0.0f;
            float[] widths = new float[this.text.length()];
            this.paint.getTextWidths(this.text, widths);
            for (float width : widths) {
                totalWidth += width;
            }
            // Example: diameter 100, proportion 0.6, font height 14 and width 28 give 100 * 0.6 *
            // 0.5 = 30. Empty text divides by zero, giving Infinity, so the factor stays 1.
            drawTextSize = ((float) drawCenterSize) * this.textSizeProportion * Math.min(1.0f, fontHeight / totalWidth);
        }
        this.paint.setTextSize(drawTextSize);
        ViewUtilsApi19.drawPositionText(canvas, this.paint, this.text, (float) (size / 2), (float) (size / 2));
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
