/*
 * Holds the views of the other-consumption editor layout: two edit texts and five text views. bind
 * looks them up in a fixed order, edt_money, edt_name, tv_money_type, tv_name_tips,
 * tv_name_unit_tips, tv_submit and then tv_title. It throws NullPointerException at the first
 * missing view, so a returned binding has all seven fields set. Both inflate overloads create the
 * root unattached and finish in bind.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * The editor of one other consumption of an order: name and amount with their tips, and submit.
 */
public final class ActivityOtherConsumeEditBinding {
    /**
     * Comes from rootView cast to LinearLayout in bind; another root type throws
     * ClassCastException.
     */
    public final LinearLayout root;
    public final AppCompatEditText edtMoney;
    public final AppCompatEditText edtName;
    public final AppCompatTextView tvMoneyType;
    public final AppCompatTextView tvNameTips;
    public final AppCompatTextView tvNameUnitTips;
    public final AppCompatTextView tvSubmit;
    public final AppCompatTextView tvTitle;

    public ActivityOtherConsumeEditBinding(LinearLayout root, AppCompatEditText edtMoney, AppCompatEditText edtName, AppCompatTextView tvMoneyType, AppCompatTextView tvNameTips, AppCompatTextView tvNameUnitTips, AppCompatTextView tvSubmit, AppCompatTextView tvTitle) {
        this.root = root;
        this.edtMoney = edtMoney;
        this.edtName = edtName;
        this.tvMoneyType = tvMoneyType;
        this.tvNameTips = tvNameTips;
        this.tvNameUnitTips = tvNameUnitTips;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityOtherConsumeEditBinding inflate(LayoutInflater inflater) {
        // Passes null and false, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_other_consume_edit; attachToParent is passed on to the inflater.
     */
    public static ActivityOtherConsumeEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater receives false whatever attachToParent is; with attachToParent true the
        // root is added by addView, which throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.activity_other_consume_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static ActivityOtherConsumeEditBinding bind(View rootView) {
        // id is overwritten before every lookup, and missing uses its current value. If edt_name
        // and tv_title were both absent, edt_name is reported, because it is checked second and
        // bind throws at once.
        int id;
        id = R.id.edt_money;
        AppCompatEditText edtMoney = (AppCompatEditText) MathUtils.findChildViewById(rootView, id);
        if (edtMoney == null) {
            throw missing(rootView, id);
        }
        id = R.id.edt_name;
        AppCompatEditText edtName = (AppCompatEditText) MathUtils.findChildViewById(rootView, id);
        if (edtName == null) {
            throw missing(rootView, id);
        }
        // The lookups after the two edit texts follow the order of the fields, so the view that
        // gets reported is the earliest missing one in that order.
        id = R.id.tv_money_type;
        AppCompatTextView tvMoneyType = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvMoneyType == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_name_tips;
        AppCompatTextView tvNameTips = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvNameTips == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_name_unit_tips;
        AppCompatTextView tvNameUnitTips = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvNameUnitTips == null) {
            throw missing(rootView, id);
        }
        // tv_submit and tv_title are checked last. Their absence is only reported when every view
        // before them was found.
        id = R.id.tv_submit;
        AppCompatTextView tvSubmit = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvSubmit == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_title;
        AppCompatTextView tvTitle = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw missing(rootView, id);
        }
        // Reached only after all seven views were found.
        return new ActivityOtherConsumeEditBinding((LinearLayout) rootView, edtMoney, edtName, tvMoneyType, tvNameTips, tvNameUnitTips, tvSubmit, tvTitle);
    }

    /**
     * Builds but does not throw the exception; the throw statements are in bind. The message adds
     * the resource name for the id, which is more readable than the integer.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
