/*
 * Binds the work section layout, fragment_order_detail_work, to a cover image view, an inner
 * LinearLayout container and the name text view. Callers get an instance from one of the inflate
 * overloads or from bind on a tree they already hold. In each case bind requires all three
 * children and a LinearLayout root, and the resulting fields never change.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * The order detail's work section: the work's cover and name.
 */
public final class FragmentOrderDetailWorkBinding {
    public final LinearLayout root;
    public final ImageView ivOrderWork;
    /**
     * This inner LinearLayout is found by its own id and is a different object from root, even
     * though both are LinearLayouts.
     */
    public final LinearLayout llContainer;
    public final AppCompatTextView tvOrderWorkName;

    public FragmentOrderDetailWorkBinding(LinearLayout root, ImageView ivOrderWork, LinearLayout llContainer, AppCompatTextView tvOrderWorkName) {
        this.root = root;
        this.ivOrderWork = ivOrderWork;
        this.llContainer = llContainer;
        this.tvOrderWorkName = tvOrderWorkName;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentOrderDetailWorkBinding inflate(LayoutInflater inflater) {
        // Behaves the same as inflate(inflater, null, false): the root stays detached and no
        // parent supplies layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_order_detail_work; attachToParent is passed on to the inflater.
     */
    public static FragmentOrderDetailWorkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_order_detail_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static FragmentOrderDetailWorkBinding bind(View rootView) {
        int id;
        id = R.id.iv_order_work;
        ImageView ivOrderWork = (ImageView) MathUtils.findChildViewById(rootView, id);
        if (ivOrderWork == null) {
            throw missing(rootView, id);
        }
        id = R.id.ll_container;
        LinearLayout llContainer = (LinearLayout) MathUtils.findChildViewById(rootView, id);
        if (llContainer == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_order_work_name;
        AppCompatTextView tvOrderWorkName = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvOrderWorkName == null) {
            throw missing(rootView, id);
        }
        // Reached only when all three lookups returned non-null, so every field of the new binding
        // is set.
        return new FragmentOrderDetailWorkBinding((LinearLayout) rootView, ivOrderWork, llContainer, tvOrderWorkName);
    }

    private static NullPointerException missing(View rootView, int id) {
        // A new exception is built for each failure; a missing ll_container, for example, yields
        // the fixed prefix followed by the full resource name of R.id.ll_container.
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
