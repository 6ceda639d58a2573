/*
 * Holds typed references to the five views of the fragment_order_decorate_trade layout, so callers
 * can reach the list, the refresh layout and the empty and first-loading views without doing their
 * own lookups. Either inflate overload builds the view tree and hands it to bind, which checks
 * every required child and then builds the instance. A binding made by bind alone wraps a tree
 * that already exists. The fields are final and set once in the constructor.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmetia.selmetia.R;

/**
 * The decorate trades of an order: the refreshable list with its empty and first-loading views.
 */
public final class FragmentOrderDecorateTradeBinding {
    /**
     * This is the layout's top view, cast from the tree passed to bind, so bind throws
     * ClassCastException if that view is not a LinearLayout.
     */
    public final LinearLayout root;
    public final LinearLayout llEmpty;
    public final LinearLayout llFirstLoading;
    public final RecyclerView rvCustomer;
    public final SmartRefreshLayout srlCustomer;

    public FragmentOrderDecorateTradeBinding(LinearLayout root, LinearLayout llEmpty, LinearLayout llFirstLoading, RecyclerView rvCustomer, SmartRefreshLayout srlCustomer) {
        this.root = root;
        this.llEmpty = llEmpty;
        this.llFirstLoading = llFirstLoading;
        this.rvCustomer = rvCustomer;
        this.srlCustomer = srlCustomer;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentOrderDecorateTradeBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflated root is left detached, and the caller must add it to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_order_decorate_trade; attachToParent is passed on to the inflater.
     */
    public static FragmentOrderDecorateTradeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and attaching is done below with addView, so when
        // attachToParent is true, parent must not be null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_order_decorate_trade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static FragmentOrderDecorateTradeBinding bind(View rootView) {
        int id;
        id = R.id.ll_empty;
        LinearLayout llEmpty = (LinearLayout) MathUtils.findChildViewById(rootView, id);
        if (llEmpty == null) {
            // missing returns the exception rather than throwing it, so writing throw here lets
            // the compiler see that this branch ends and that llEmpty is non-null afterwards.
            throw missing(rootView, id);
        }
        id = R.id.ll_first_loading;
        LinearLayout llFirstLoading = (LinearLayout) MathUtils.findChildViewById(rootView, id);
        if (llFirstLoading == null) {
            throw missing(rootView, id);
        }
        id = R.id.rv_customer;
        RecyclerView rvCustomer = (RecyclerView) MathUtils.findChildViewById(rootView, id);
        if (rvCustomer == null) {
            throw missing(rootView, id);
        }
        id = R.id.srl_customer;
        SmartRefreshLayout srlCustomer = (SmartRefreshLayout) MathUtils.findChildViewById(rootView, id);
        if (srlCustomer == null) {
            throw missing(rootView, id);
        }
        return new FragmentOrderDecorateTradeBinding((LinearLayout) rootView, llEmpty, llFirstLoading, rvCustomer, srlCustomer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
