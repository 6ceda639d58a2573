/*
 * Binds the evaluation section's layout to two typed text views under a LinearLayout root. The
 * inflate overloads create the tree from fragment_order_detail_evaluate and pass it to bind. bind
 * fails fast with a NullPointerException naming the first absent id instead of returning a partial
 * binding.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * The order detail's evaluation section: the customer's text and the score.
 */
public final class FragmentOrderDetailEvaluateBinding {
    public final LinearLayout root;
    public final AppCompatTextView tvCustomerEvaluate;
    public final AppCompatTextView tvEvaluationScore;

    public FragmentOrderDetailEvaluateBinding(LinearLayout root, AppCompatTextView tvCustomerEvaluate, AppCompatTextView tvEvaluationScore) {
        this.root = root;
        this.tvCustomerEvaluate = tvCustomerEvaluate;
        this.tvEvaluationScore = tvEvaluationScore;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentOrderDetailEvaluateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_order_detail_evaluate; attachToParent is passed on to the inflater.
     */
    public static FragmentOrderDetailEvaluateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the inflater's layout params; the view is attached
        // afterwards by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_order_detail_evaluate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static FragmentOrderDetailEvaluateBinding bind(View rootView) {
        int id;
        id = R.id.tv_customer_evaluate;
        AppCompatTextView tvCustomerEvaluate = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvCustomerEvaluate == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_evaluation_score;
        AppCompatTextView tvEvaluationScore = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvEvaluationScore == null) {
            throw missing(rootView, id);
        }
        // The root is cast, not looked up, so a root that is not a LinearLayout throws
        // ClassCastException after both children were found.
        return new FragmentOrderDetailEvaluateBinding((LinearLayout) rootView, tvCustomerEvaluate, tvEvaluationScore);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName turns the int id into its full resource name for the message; an id
        // unknown to the resources makes it throw Resources.NotFoundException instead.
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
