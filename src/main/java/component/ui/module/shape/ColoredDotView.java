/*
 * Draws a filled, anti-aliased circle centered in the view, with color and radius taken from XML
 * attributes or the setters. The radius field only drives measurement, while drawing uses half the
 * view's smaller side. So a color change needs only a redraw, but a radius change also needs a new
 * layout pass.
 */
package component.ui.module.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selmetia.component.ui.R;

public final class ColoredDotView extends View {

    public float radius = 50f;
    public int color = Color.RED;
    public final Paint paint;

    // Constructors
    public ColoredDotView(Context context) {
        this(context, null);
    }

    public ColoredDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.color);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColoredDotView);
            // getDimension converts the XML value to pixels and keeps the 50f default when the
            // attribute is absent.
            radius = a.getDimension(R.styleable.ColoredDotView_dotRadius, radius);
            color = a.getColor(R.styleable.ColoredDotView_dotColor, color);
            // The paint already holds the default color, so it must be set again or the XML color
            // would never show.
            paint.setColor(color);
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // This local radius hides the field. For a 200x120 view it is 60, whatever the radius
        // field holds.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast truncates, so radius 50.7 asks for 101 px. resolveSize then lets an EXACTLY
        // spec override this, and an AT_MOST spec can cap it.
        int desiredWidth = (int) (radius * 2);
        int desiredHeight = (int) (radius * 2);

        int width = resolveSize(desiredWidth, widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Radius changes the measured size, so a layout pass is requested, not just a redraw.
        requestLayout();
        invalidate();
    }
}
