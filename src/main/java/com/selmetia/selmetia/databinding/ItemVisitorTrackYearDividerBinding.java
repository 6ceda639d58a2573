/*
 * Inflates the year divider row of the visitor track list and wraps its root LinearLayout. The row
 * is always inflated detached; when attachToParent is true, inflate adds it to parent itself
 * before bind casts the root.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * The divider between years in the visitor track list.
 */
public final class ItemVisitorTrackYearDividerBinding {
    public final LinearLayout root;

    public ItemVisitorTrackYearDividerBinding(LinearLayout root) {
        this.root = root;
    }

    /**
     * Inflates item_visitor_track_year_divider; attachToParent is passed on to the inflater.
     */
    public static ItemVisitorTrackYearDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than parent, so
        // bind can cast it; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_visitor_track_year_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static ItemVisitorTrackYearDividerBinding bind(View root) {
        return new ItemVisitorTrackYearDividerBinding((LinearLayout) root);
    }
}
