// Stand-in for TextDrawable (com.amulyakhare.textdrawable.TextDrawable): a coloured shape with a
// short text centred on it, e.g. a round avatar with an initial.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Extends Drawable directly, whereas the library's TextDrawable extends ShapeDrawable, so
 * ShapeDrawable's paint and shape accessors are not available on this stub.
 */
public class TextDrawable extends Drawable {
    private static final int RECT = 0;
    private static final int ROUND = 1;
    private static final int ROUND_RECT = 2;

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int shape;
    private final int width;
    private final int height;
    private final int fontSize;
    private final float radius;

    private TextDrawable(Builder builder) {
        shape = builder.shape;
        width = builder.width;
        height = builder.height;
        fontSize = builder.fontSize;
        radius = builder.radius;
        text = builder.toUpperCase && builder.text != null ? builder.text.toUpperCase() : builder.text;
        shapePaint.setColor(builder.color);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setFakeBoldText(builder.isBold);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        RectF rect = new RectF(r);
        if (shape == ROUND) canvas.drawOval(rect, shapePaint);
        else if (shape == ROUND_RECT) canvas.drawRoundRect(rect, radius, radius, shapePaint);
        else canvas.drawRect(rect, shapePaint);
        if (text == null) return;
        int w = width < 0 ? r.width() : width;
        int h = height < 0 ? r.height() : height;
        textPaint.setTextSize(fontSize < 0 ? Math.min(w, h) / 2f : fontSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        shapePaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public interface IConfigBuilder {
        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IConfigBuilder textColor(int color);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder fontSize(int size);

        IConfigBuilder bold();

        IConfigBuilder toUpperCase();

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRect(String text, int color);

        TextDrawable buildRound(String text, int color);

        TextDrawable buildRoundRect(String text, int color, int radius);
    }

    public static class Builder implements IConfigBuilder, IShapeBuilder {
        private String text;
        private int color = Color.GRAY;
        private int textColor = Color.WHITE;
        private int width = -1;
        private int height = -1;
        private int fontSize = -1;
        private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        private boolean isBold;
        private boolean toUpperCase;
        private int shape = RECT;
        private float radius;

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder bold() {
            this.isBold = true;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRect(String text, int color) {
            return build(text, color, RECT, 0);
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            return build(text, color, ROUND, 0);
        }

        @Override
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return build(text, color, ROUND_RECT, radius);
        }

        private TextDrawable build(String text, int color, int shape, float radius) {
            this.text = text;
            this.color = color;
            this.shape = shape;
            this.radius = radius;
            return new TextDrawable(this);
        }
    }
}
