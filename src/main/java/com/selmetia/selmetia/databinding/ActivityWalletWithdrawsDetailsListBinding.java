/*
 * Binds the withdrawal details list layout to typed fields: three text views, a RecyclerView and
 * an inner LinearLayoutCompat, all under a LinearLayoutCompat root. inflate creates the tree and
 * hands it to bind. bind walks the five ids in a fixed order and either returns a fully filled
 * binding or throws on the first absent view, so callers can use every field without null checks.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Trades of one withdrawal: their count and total, the tips link, the list and its empty view.
 */
public final class ActivityWalletWithdrawsDetailsListBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatTextView tvTrades;
    @NonNull
    public final AppCompatTextView tvAmountAll;
    @NonNull
    public final AppCompatTextView tvWithdrawTips;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A second LinearLayoutCompat, separate from root, found through the ll_empty id.
     */
    @NonNull
    public final LinearLayoutCompat llEmpty;

    public ActivityWalletWithdrawsDetailsListBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatTextView tvTrades, @NonNull AppCompatTextView tvAmountAll, @NonNull AppCompatTextView tvWithdrawTips, @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat llEmpty) {
        this.root = root;
        this.tvTrades = tvTrades;
        this.tvAmountAll = tvAmountAll;
        this.tvWithdrawTips = tvWithdrawTips;
        this.recyclerView = recyclerView;
        this.llEmpty = llEmpty;
    }

    @NonNull
    public static ActivityWalletWithdrawsDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the returned root can be added
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWalletWithdrawsDetailsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives false so it returns the layout's own root; the parent only shapes
        // its layout params, and attaching is done just below.
        View root = inflater.inflate(R.layout.activity_wallet_withdraws_details_list, parent, false);
        // Calling with attachToParent true and a null parent fails at addView with
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ActivityWalletWithdrawsDetailsListBinding bind(@NonNull View rootView) {
        int id = R.id.tv_trades;
        AppCompatTextView tvTrades = MathUtils.findChildViewById(rootView, id);
        if (tvTrades != null) {
            id = R.id.tv_amount_all;
            AppCompatTextView tvAmountAll = MathUtils.findChildViewById(rootView, id);
            if (tvAmountAll != null) {
                id = R.id.tv_withdraw_tips;
                AppCompatTextView tvWithdrawTips = MathUtils.findChildViewById(rootView, id);
                if (tvWithdrawTips != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = MathUtils.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.ll_empty;
                        LinearLayoutCompat llEmpty = MathUtils.findChildViewById(rootView, id);
                        if (llEmpty != null) {
                            // Reached only after all five lookups succeeded; the root must be a
                            // LinearLayoutCompat for the cast.
                            return new ActivityWalletWithdrawsDetailsListBinding((LinearLayoutCompat) rootView, tvTrades, tvAmountAll, tvWithdrawTips, recyclerView, llEmpty);
                        }
                    }
                }
            }
        }
        // For instance, if recycler_view is missing, the first three views are found, the fourth
        // lookup returns null, and the message names recycler_view.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
