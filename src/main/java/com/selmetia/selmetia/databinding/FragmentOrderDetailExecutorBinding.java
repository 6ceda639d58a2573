/*
 * Gives typed access to the executor section: three avatar image views and a text view for the
 * remainder, under a LinearLayout root. bind finds the views in a fixed order, avatar0, avatar1,
 * avatar2, then tv_more, and the first one that is absent ends the lookup with an exception naming
 * its id. Both inflate overloads route through bind, so inflating a new tree and binding an
 * existing one go through the same checks.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBImageView;

/**
 * The order detail's executors: up to three avatars and the count of the rest.
 */
public final class FragmentOrderDetailExecutorBinding {
    public final LinearLayout root;
    /**
     * The three avatars are separate fields, not an array, so code that fills them by index must
     * map 0, 1 and 2 to these names itself.
     */
    public final PBImageView ivAvatar0;
    public final PBImageView ivAvatar1;
    public final PBImageView ivAvatar2;
    public final AppCompatTextView tvMore;

    public FragmentOrderDetailExecutorBinding(LinearLayout root, PBImageView ivAvatar0, PBImageView ivAvatar1, PBImageView ivAvatar2, AppCompatTextView tvMore) {
        this.root = root;
        this.ivAvatar0 = ivAvatar0;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.tvMore = tvMore;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentOrderDetailExecutorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_order_detail_executor; attachToParent is passed on to the inflater.
     */
    public static FragmentOrderDetailExecutorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view; attachment happens once,
        // below, and only when asked for.
        View root = inflater.inflate(R.layout.fragment_order_detail_executor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static FragmentOrderDetailExecutorBinding bind(View rootView) {
        int id;
        id = R.id.iv_avatar0;
        // The cast runs after the lookup, so a view with this id but another class throws
        // ClassCastException before the null check is reached.
        PBImageView ivAvatar0 = (PBImageView) MathUtils.findChildViewById(rootView, id);
        if (ivAvatar0 == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_avatar1;
        PBImageView ivAvatar1 = (PBImageView) MathUtils.findChildViewById(rootView, id);
        if (ivAvatar1 == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_avatar2;
        PBImageView ivAvatar2 = (PBImageView) MathUtils.findChildViewById(rootView, id);
        if (ivAvatar2 == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_more;
        AppCompatTextView tvMore = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvMore == null) {
            throw missing(rootView, id);
        }
        return new FragmentOrderDetailExecutorBinding((LinearLayout) rootView, ivAvatar0, ivAvatar1, ivAvatar2, tvMore);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
