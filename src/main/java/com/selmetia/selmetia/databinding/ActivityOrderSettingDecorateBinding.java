/*
 * Holds the views of the decorate settings layout: two TextArrowItemView rows and a text view.
 * bind checks item_confirm_overdue, item_decorate_permission and then tv_order_num. It throws
 * NullPointerException at the first one that is missing, so the constructor only receives found
 * views. Both inflate overloads create the root without attaching it and then call bind.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;
import component.ui.widget.item.setting.impl.TextArrowItemView;

/**
 * The decorate settings of orders: the overdue confirmation and decorate permission rows, and the order count.
 */
public final class ActivityOrderSettingDecorateBinding {
    /**
     * The root passed to bind, cast to LinearLayout; any other root type throws ClassCastException
     * inside bind.
     */
    public final LinearLayout root;
    public final TextArrowItemView itemConfirmOverdue;
    public final TextArrowItemView itemDecoratePermission;
    public final AppCompatTextView tvOrderNum;

    public ActivityOrderSettingDecorateBinding(LinearLayout root, TextArrowItemView itemConfirmOverdue, TextArrowItemView itemDecoratePermission, AppCompatTextView tvOrderNum) {
        this.root = root;
        this.itemConfirmOverdue = itemConfirmOverdue;
        this.itemDecoratePermission = itemDecoratePermission;
        this.tvOrderNum = tvOrderNum;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityOrderSettingDecorateBinding inflate(LayoutInflater inflater) {
        // A null parent with false returns a root that is not attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_order_setting_decorate; attachToParent is passed on to the inflater.
     */
    public static ActivityOrderSettingDecorateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is given false here and the root is attached afterwards by addView; when
        // attachToParent is true, a null parent fails with NullPointerException at that call.
        View root = inflater.inflate(R.layout.activity_order_setting_decorate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static ActivityOrderSettingDecorateBinding bind(View rootView) {
        // id tracks the lookup in progress. If, say, both rows are missing, the exception names
        // item_confirm_overdue, because bind throws at the first failure.
        int id;
        id = R.id.item_confirm_overdue;
        TextArrowItemView itemConfirmOverdue = (TextArrowItemView) MathUtils.findChildViewById(rootView, id);
        if (itemConfirmOverdue == null) {
            throw missing(rootView, id);
        }
        id = R.id.item_decorate_permission;
        TextArrowItemView itemDecoratePermission = (TextArrowItemView) MathUtils.findChildViewById(rootView, id);
        if (itemDecoratePermission == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_order_num;
        AppCompatTextView tvOrderNum = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvOrderNum == null) {
            throw missing(rootView, id);
        }
        // Reached only after all three lookups returned non-null views.
        return new ActivityOrderSettingDecorateBinding((LinearLayout) rootView, itemConfirmOverdue, itemDecoratePermission, tvOrderNum);
    }

    /**
     * Builds the exception for the caller to throw. Its message gives the resource name that
     * getResourceName returns for the id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
