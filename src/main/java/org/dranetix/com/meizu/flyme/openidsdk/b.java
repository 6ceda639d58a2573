package org.dranetix.com.meizu.flyme.openidsdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetia.selmetia.R;

/**
 * One binding shared by many small layouts: the root and six child views in the order each
 * caller's layout lists them (a, b, c, d, g, h). Callers cast each field to the view type their
 * layout holds. Built with six views, the first is both the root and {@code a}.
 */
public final class b implements ViewBinding {

    @NonNull
    private final View root;
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View g;
    public final View h;

    public b(@NonNull View root, View a, View b, View c, View d, View g, View h) {
        this.root = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.g = g;
        this.h = h;
    }

    /** The root is also {@code a}. */
    public b(@NonNull View a, View b, View c, View d, View g, View h) {
        this(a, a, b, c, d, g, h);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates a withdrawable-income row (item_wallet_can_withdraw) into {@code parent} without
     * attaching it: a is the row, b the net amount, c the customer, d the gross income, g the time
     * and h the title.
     */
    @NonNull
    public static b inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_wallet_can_withdraw, parent, false);
        int id = R.id.tv_amount;
        View tvAmount = ViewBindings.findChildViewById(root, id);
        if (tvAmount != null) {
            id = R.id.tv_customer_name;
            View tvCustomerName = ViewBindings.findChildViewById(root, id);
            if (tvCustomerName != null) {
                id = R.id.tv_income;
                View tvIncome = ViewBindings.findChildViewById(root, id);
                if (tvIncome != null) {
                    id = R.id.tv_time;
                    View tvTime = ViewBindings.findChildViewById(root, id);
                    if (tvTime != null) {
                        id = R.id.tv_title;
                        View tvTitle = ViewBindings.findChildViewById(root, id);
                        if (tvTitle != null) {
                            return new b(root, tvAmount, tvCustomerName, tvIncome, tvTime, tvTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
