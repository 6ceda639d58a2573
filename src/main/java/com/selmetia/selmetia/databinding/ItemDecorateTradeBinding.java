/*
 * Binds one trade row of item_decorate_trade: a LinearLayout root plus seven text views for the
 * title, date, price, price type, remark and the two refund labels. inflate creates the row, and
 * bind resolves each view by id in a fixed order, stopping at the first one that is absent.
 * missing turns that id into the exception that bind throws. The constructor is public, so a
 * binding can also be assembled from views the caller already holds.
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
 * One decorate trade row: title, date, price with its type, remark and the refund labels.
 */
public final class ItemDecorateTradeBinding {
    public final LinearLayout root;
    public final AppCompatTextView tvDate;
    public final AppCompatTextView tvPrice;
    public final AppCompatTextView tvPriceType;
    public final AppCompatTextView tvRefund;
    public final AppCompatTextView tvRefunded;
    public final AppCompatTextView tvRemark;
    public final AppCompatTextView tvTitle;

    /**
     * Stores the views as given, without checking them; only bind guarantees they are non-null.
     */
    public ItemDecorateTradeBinding(LinearLayout root, AppCompatTextView tvDate, AppCompatTextView tvPrice, AppCompatTextView tvPriceType, AppCompatTextView tvRefund, AppCompatTextView tvRefunded, AppCompatTextView tvRemark, AppCompatTextView tvTitle) {
        this.root = root;
        this.tvDate = tvDate;
        this.tvPrice = tvPrice;
        this.tvPriceType = tvPriceType;
        this.tvRefund = tvRefund;
        this.tvRefunded = tvRefunded;
        this.tvRemark = tvRemark;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflating with no parent and without attaching.
     */
    public static ItemDecorateTradeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates item_decorate_trade; attachToParent is passed on to the inflater.
     */
    public static ItemDecorateTradeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false here. Attaching happens through addView, so the returned
        // value is the row and not the parent. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.item_decorate_trade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up by id; the first one missing is named in the exception.
     */
    public static ItemDecorateTradeBinding bind(View rootView) {
        // Each check throws at once, so no later id is looked up after one is missing. For
        // example, a layout lacking tv_price fails there and never reaches tv_price_type.
        int id;
        id = R.id.tv_date;
        AppCompatTextView tvDate = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvDate == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_price;
        AppCompatTextView tvPrice = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvPrice == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_price_type;
        AppCompatTextView tvPriceType = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvPriceType == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_refund;
        AppCompatTextView tvRefund = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvRefund == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_refunded;
        AppCompatTextView tvRefunded = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvRefunded == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_remark;
        AppCompatTextView tvRemark = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvRemark == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_title;
        AppCompatTextView tvTitle = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw missing(rootView, id);
        }
        // Reached only when all seven views were found; the cast then requires the root to be a
        // LinearLayout.
        return new ItemDecorateTradeBinding((LinearLayout) rootView, tvDate, tvPrice, tvPriceType, tvRefund, tvRefunded, tvRemark, tvTitle);
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw and the compiler
     * sees that the path ends there. The message carries the resource name of id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
