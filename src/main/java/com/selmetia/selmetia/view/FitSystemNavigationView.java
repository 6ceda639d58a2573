/*
 * Sizes an otherwise empty view to exactly the height of the bottom navigation-bar inset, keeping
 * whatever width the parent offers. Either constructor installs an insets listener that records
 * the bottom inset into a shared cache field; onMeasure reads that cache, or reads the root window
 * insets once and caches them. Until insets are known the view measures to zero height.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class FitSystemNavigationView extends View {
    /**
     * Bottom navigation-bar inset in pixels; -1 means not yet known, since 0 is a valid inset.
     */
    public int cachedBottomInset = -1;

    public FitSystemNavigationView(Context context) {
        super(context);

        // Records the inset and returns the insets unchanged, so they are not consumed and still
        // reach other views.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            cachedBottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            return insets;
        });
    }

    public FitSystemNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            cachedBottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            return insets;
        });
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightInset = 0;

        // Once the listener or an earlier measure has filled the cache, it is used as is; on a
        // miss with no root insets the height stays 0 and nothing is cached, so a later pass can
        // retry.
        if (cachedBottomInset >= 0) {
            heightInset = cachedBottomInset;
        } else {
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(this);

            if (rootInsets != null) {
                heightInset = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                cachedBottomInset = heightInset;
            }
        }

        // Only the height is forced; the parent's width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightInset, MeasureSpec.EXACTLY));
    }
}
