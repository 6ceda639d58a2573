/*
 * Holds the views of the order remark layout, a LinearLayout root with a MagicIndicator above a
 * ViewPager2, in final fields. Both inflate overloads end in bind. bind looks up each child by id
 * and throws NullPointerException naming the first id it does not find, so a binding is only built
 * when both views are present.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import androidx.viewpager2.widget.ViewPager2;
import com.selmetia.selmetia.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The order remark screen: the tab indicator over the remark pages.
 */
public final class ActivityOrderRemarkBinding {
    /**
     * Root of the inflated layout; bind casts rootView to LinearLayout, so a root of any other
     * type fails there with ClassCastException.
     */
    public final LinearLayout root;
    public final MagicIndicator indicator;
    public final ViewPager2 viewpager;

    public ActivityOrderRemarkBinding(LinearLayout root, MagicIndicator indicator, ViewPager2 viewpager) {
        this.root = root;
        this.indicator = indicator;
        this.viewpager = viewpager;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityOrderRemarkBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back unattached and no parent is
        // touched.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_order_remark; attachToParent is passed on to the inflater.
     */
    public static ActivityOrderRemarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater here, and attaching is done by hand just below; when
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_order_remark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static ActivityOrderRemarkBinding bind(View rootView) {
        // id is reassigned before each lookup so that missing receives the id of the view that
        // came back null, not an earlier one.
        int id;
        id = R.id.indicator;
        MagicIndicator indicator = (MagicIndicator) MathUtils.findChildViewById(rootView, id);
        if (indicator == null) {
            throw missing(rootView, id);
        }
        id = R.id.viewpager;
        ViewPager2 viewpager = (ViewPager2) MathUtils.findChildViewById(rootView, id);
        if (viewpager == null) {
            throw missing(rootView, id);
        }
        return new ActivityOrderRemarkBinding((LinearLayout) rootView, indicator, viewpager);
    }

    /**
     * Returns the exception rather than throwing it, and each caller writes the throw itself. The
     * message carries the resource name that getResourceName gives for the id, not the bare
     * integer.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
