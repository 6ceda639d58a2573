/*
 * Inflates or binds activity_order_pre_create and holds its three pay buttons. inflate creates the
 * view tree and hands it to bind. bind checks btn_no_pay, btn_pay_all and btn_pay_deposit in order
 * and throws at the first one not found, building the exception in missing. When all three exist,
 * the root is cast to LinearLayout.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * The pay choices of the order pre-create screen: no payment, pay all, pay the deposit.
 */
public final class ActivityOrderPreCreateBinding {
    public final LinearLayout root;
    public final Button btnNoPay;
    public final Button btnPayAll;
    public final Button btnPayDeposit;

    /**
     * A public constructor with no checks; bind is the path that has verified each button.
     */
    public ActivityOrderPreCreateBinding(LinearLayout root, Button btnNoPay, Button btnPayAll, Button btnPayDeposit) {
        this.root = root;
        this.btnNoPay = btnNoPay;
        this.btnPayAll = btnPayAll;
        this.btnPayDeposit = btnPayDeposit;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityOrderPreCreateBinding inflate(LayoutInflater inflater) {
        // No parent: the root is returned detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_order_pre_create; attachToParent is passed on to the inflater.
     */
    public static ActivityOrderPreCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false; attaching happens in the addView below, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_order_pre_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static ActivityOrderPreCreateBinding bind(View rootView) {
        int id;
        id = R.id.btn_no_pay;
        // Each miss throws at once rather than breaking out of a block, and it gives the same
        // message format.
        Button btnNoPay = (Button) MathUtils.findChildViewById(rootView, id);
        if (btnNoPay == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_pay_all;
        Button btnPayAll = (Button) MathUtils.findChildViewById(rootView, id);
        if (btnPayAll == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_pay_deposit;
        Button btnPayDeposit = (Button) MathUtils.findChildViewById(rootView, id);
        if (btnPayDeposit == null) {
            throw missing(rootView, id);
        }
        // Reached with all three buttons found; a root of another type throws ClassCastException
        // here.
        return new ActivityOrderPreCreateBinding((LinearLayout) rootView, btnNoPay, btnPayAll, btnPayDeposit);
    }

    /**
     * Returns the exception instead of throwing it, so callers write throw missing(...) and the
     * compiler sees each failing branch end there.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
