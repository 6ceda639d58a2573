/*
 * Draws the banner position as white "current/total" text on a translucent rounded rectangle of
 * fixed size. When there are fewer than two pages it draws nothing of its own and keeps the base
 * measurement.
 */
package component.ui.widget.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public final class NumIndicator extends BaseIndicator {

    public final int width, height, radius;

    public NumIndicator(Context context) {
        super(context, null, 0);
        mPaint.setTextSize(BannerUtils.dp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        width = BannerUtils.dp2px(30);
        height = BannerUtils.dp2px(15);
        radius = BannerUtils.dp2px(20);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float left = 0;
        float top = 0;
        float right = left + width;
        float bottom = top + height;
        RectF rect = new RectF(left, top, right, bottom);

        mPaint.setColor(Color.parseColor("#70000000"));
        canvas.drawRoundRect(rect, radius, radius, mPaint);

        // The position is zero-based, so the first of three pages reads "1/3".
        String drawText = (config.getCurrentPosition() + 1) + "/" + count;
        mPaint.setColor(Color.WHITE);
        // With center alignment, x is the box's middle (30dp / 2 = 15dp); the baseline sits at 70%
        // of the 15dp height, about 10.5dp down.
        canvas.drawText(drawText, width / 2,
                (float) (top + bottom * 0.7), mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With one page or none, the size from the base measure stays in place.
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        setMeasuredDimension(width, height);
    }
}
