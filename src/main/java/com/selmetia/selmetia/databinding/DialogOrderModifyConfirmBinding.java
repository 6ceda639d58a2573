/*
 * Binds the order change confirmation dialog: a LinearLayout root holding content text, negative
 * and positive buttons, a RichTextView for SMS tips and an SMS notice Switch. Both inflate
 * overloads end in bind, which fetches the five views by id in a fixed order and stops with an
 * exception at the first that is absent. missing builds that exception from the id's resource
 * name.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;
import component.ui.module.text.impl.RichTextView;

/**
 * The confirmation shown before an order change is saved: the text, the SMS switch and tips and the two buttons.
 */
public final class DialogOrderModifyConfirmBinding {
    public final LinearLayout root;
    public final AppCompatTextView tvContent;
    public final AppCompatTextView tvNegative;
    public final AppCompatTextView tvPositive;
    public final RichTextView tvSmsTips;
    public final Switch swSmsNotice;

    public DialogOrderModifyConfirmBinding(LinearLayout root, AppCompatTextView tvContent, AppCompatTextView tvNegative, AppCompatTextView tvPositive, RichTextView tvSmsTips, Switch swSmsNotice) {
        this.root = root;
        this.tvContent = tvContent;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
        this.tvSmsTips = tvSmsTips;
        this.swSmsNotice = swSmsNotice;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for a detached view with no parent, so the root gets no layout params from a
     * parent.
     */
    public static DialogOrderModifyConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates dialog_order_modify_confirm; attachToParent is passed on to the inflater.
     */
    public static DialogOrderModifyConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params;
        // addView does the attaching when attachToParent is true, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_order_modify_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static DialogOrderModifyConfirmBinding bind(View rootView) {
        int id;
        id = R.id.tv_content;
        // The cast assumes the view under this id is an AppCompatTextView; a view of another type
        // throws ClassCastException rather than the missing-view exception.
        AppCompatTextView tvContent = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvContent == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_negative;
        AppCompatTextView tvNegative = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvNegative == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_positive;
        AppCompatTextView tvPositive = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvPositive == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_sms_tips;
        RichTextView tvSmsTips = (RichTextView) MathUtils.findChildViewById(rootView, id);
        if (tvSmsTips == null) {
            throw missing(rootView, id);
        }
        id = R.id.sw_sms_notice;
        Switch swSmsNotice = (Switch) MathUtils.findChildViewById(rootView, id);
        if (swSmsNotice == null) {
            throw missing(rootView, id);
        }
        // rootView must itself be a LinearLayout, or this cast throws.
        return new DialogOrderModifyConfirmBinding((LinearLayout) rootView, tvContent, tvNegative, tvPositive, tvSmsTips, swSmsNotice);
    }

    /**
     * Shared by every check in bind; getResourceName turns the numeric id into its resource name
     * for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
