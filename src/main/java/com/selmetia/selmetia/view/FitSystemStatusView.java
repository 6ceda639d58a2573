/*
 * Acts as an invisible spacer of zero width whose height matches the top status-bar inset. The
 * insets listener and onMeasure share one cached value: the listener refreshes it whenever insets
 * are dispatched, and onMeasure fills it from the root window insets on a miss. If the view has no
 * root insets yet, the height comes from the system status_bar_height dimension. draw is
 * overridden to paint nothing.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class FitSystemStatusView extends View {
    /**
     * Top status-bar inset in pixels; -1 means unknown, since 0 is a valid inset.
     */
    public int cachedTopInset = -1;

    public FitSystemStatusView(Context context) {
        super(context);

        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            cachedTopInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            return insets;
        });
    }

    public FitSystemStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            cachedTopInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            return insets;
        });
    }

    /**
     * getIdentifier returns 0 when the platform has no such dimension, in which case the height is
     * 0.
     */
    private int getStatusBarHeightFallback() {
        Resources resources = getResources();
        int statusBarHeightResourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;

        if (statusBarHeightResourceId == 0) {
            return statusBarHeight;
        }

        return resources.getDimensionPixelSize(statusBarHeightResourceId);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightInset = 0;

        if (cachedTopInset >= 0) {
            heightInset = cachedTopInset;
        } else {
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(this);

            if (rootInsets != null) {
                heightInset = rootInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                cachedTopInset = heightInset;
            } else {
                // The fallback is not cached, so a later measure can still pick up the real insets
                // once they are attached.
                heightInset = getStatusBarHeightFallback();
            }
        }

        // Width is forced to exactly 0 whatever the parent asks, so only the height takes up
        // space.
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightInset, MeasureSpec.EXACTLY));
    }

    @Override
    public final void draw(Canvas canvas) {}
}
