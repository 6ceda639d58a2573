/*
 * Binds the workers' remark layout, fragment_order_remark_worker, to one RecyclerView and four
 * text views that cover the public and private remarks and their edit actions. Both inflate
 * overloads build the tree and pass it to bind. bind checks the five children in order, private
 * ones first and then public, and throws for the first one that is absent. The instance holds only
 * these view references and keeps no other state.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.selmetia.selmetia.R;

/**
 * The workers' remarks of an order: the public and private texts with their edit buttons, and the private images.
 */
public final class FragmentOrderRemarkWorkerBinding {
    /**
     * root is cast from the view given to bind rather than found by id, so it is the layout's top
     * view itself.
     */
    public final LinearLayout root;
    public final RecyclerView rvPrivate;
    public final AppCompatTextView tvRemarkPrivate;
    public final AppCompatTextView tvRemarkPrivateEdit;
    public final AppCompatTextView tvRemarkPublic;
    public final AppCompatTextView tvRemarkPublicEdit;

    /**
     * The views are taken by position, and tvRemarkPrivate and tvRemarkPublic have the same type,
     * so swapping them at a call site compiles and binds the wrong views.
     */
    public FragmentOrderRemarkWorkerBinding(LinearLayout root, RecyclerView rvPrivate, AppCompatTextView tvRemarkPrivate, AppCompatTextView tvRemarkPrivateEdit, AppCompatTextView tvRemarkPublic, AppCompatTextView tvRemarkPublicEdit) {
        this.root = root;
        this.rvPrivate = rvPrivate;
        this.tvRemarkPrivate = tvRemarkPrivate;
        this.tvRemarkPrivateEdit = tvRemarkPrivateEdit;
        this.tvRemarkPublic = tvRemarkPublic;
        this.tvRemarkPublicEdit = tvRemarkPublicEdit;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentOrderRemarkWorkerBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller must add the result's root to a
        // hierarchy before it shows.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_order_remark_worker; attachToParent is passed on to the inflater.
     */
    public static FragmentOrderRemarkWorkerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView means the parent still shapes the root's
        // layout params, while attachToParent decides only whether the root is added.
        View root = inflater.inflate(R.layout.fragment_order_remark_worker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static FragmentOrderRemarkWorkerBinding bind(View rootView) {
        int id;
        id = R.id.rv_private;
        RecyclerView rvPrivate = (RecyclerView) MathUtils.findChildViewById(rootView, id);
        if (rvPrivate == null) {
            // The lookup stops at the first absent view and later ids are not checked, so a layout
            // missing several views reports only the earliest in this order.
            throw missing(rootView, id);
        }
        id = R.id.tv_remark_private;
        AppCompatTextView tvRemarkPrivate = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvRemarkPrivate == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_remark_private_edit;
        AppCompatTextView tvRemarkPrivateEdit = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvRemarkPrivateEdit == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_remark_public;
        AppCompatTextView tvRemarkPublic = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvRemarkPublic == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_remark_public_edit;
        AppCompatTextView tvRemarkPublicEdit = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvRemarkPublicEdit == null) {
            throw missing(rootView, id);
        }
        return new FragmentOrderRemarkWorkerBinding((LinearLayout) rootView, rvPrivate, tvRemarkPrivate, tvRemarkPrivateEdit, tvRemarkPublic, tvRemarkPublicEdit);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
