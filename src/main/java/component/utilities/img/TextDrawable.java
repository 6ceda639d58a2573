/*
 * Paints a filled shape with one centred line of text and an optional stroked border. The
 * constructor copies the Builder's public fields once, so later changes to a builder do not reach
 * a drawable already made from it. The fill colour goes to the ShapeDrawable's own paint, while
 * the text and the border each get a paint of their own. Each draw fills the shape, strokes the
 * border and then draws the text, sized and centred against the fixed width and height or, where
 * those are -1, against the bounds.
 */
package component.utilities.img;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A shape filled with a colour, with a short text (an icon-font glyph) centred on it and an
 * optional border. Width and height of -1 follow the bounds.
 */
public class TextDrawable extends ShapeDrawable {

    /** Settings read once by the drawable. */
    public static class Builder {
        public String text = "";
        public int color = Color.GRAY;
        public int textColor = Color.WHITE;
        public int borderThickness = 0;
        public int border_color = Color.TRANSPARENT;
        public int width = -1;
        public int height = -1;
        public Typeface font = Typeface.DEFAULT;
        public RectShape shape = new RectShape();
        public int fontSize = -1;
        public float radius = 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private final Paint textPaint;
    private final Paint borderPaint;
    private final String text;
    private final RectShape shape;
    private final int width;
    private final int height;
    private final int fontSize;
    private final float radius;
    private final int borderThickness;

    public TextDrawable(Builder builder) {
        super(builder.shape);
        shape = builder.shape;
        width = builder.width;
        height = builder.height;
        radius = builder.radius;
        text = builder.text;
        fontSize = builder.fontSize;
        borderThickness = builder.borderThickness;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(builder.textColor);
        textPaint.setFakeBoldText(false);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(builder.border_color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);

        getPaint().setColor(builder.color);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (borderThickness > 0) {
            RectF rect = new RectF(r);
            // The stroke is centred on its path, so insetting by half the thickness keeps the
            // whole border inside the bounds; a thickness of 4 insets 2 on each side.
            rect.inset(borderThickness / 2f, borderThickness / 2f);
            // Only a RoundRectShape gets rounded border corners, using the builder's radius; every
            // other RectShape gets square ones.
            if (shape instanceof RoundRectShape) {
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            } else {
                canvas.drawRect(rect, borderPaint);
            }
        }
        // Saving before the translate lets restoreToCount undo it, so the text coordinates below
        // are measured from the bounds' top-left corner.
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        int w = width < 0 ? r.width() : width;
        int h = height < 0 ? r.height() : height;
        // A fontSize below zero sizes the text to half the shorter side; bounds of 100x60 give 30.
        textPaint.setTextSize(fontSize < 0 ? Math.min(w, h) / 2f : fontSize);
        // ascent is negative and descent positive, so subtracting their mean from h/2 puts the
        // glyph's vertical middle at the centre; ascent -22, descent 6 and h 60 give a baseline of
        // 38.
        canvas.drawText(text, w / 2f, h / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the text alpha changes; the fill and border paints keep their own.
        textPaint.setAlpha(alpha);
    }

    @Override
    public int getIntrinsicWidth() {
        // A value of -1 reports no intrinsic size, so the drawable takes whatever bounds it is
        // given.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
