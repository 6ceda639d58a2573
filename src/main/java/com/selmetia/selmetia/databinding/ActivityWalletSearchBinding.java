/*
 * Collects the wallet search layout's input field, cancel text and trade list under its
 * LinearLayoutCompat root. The one-argument inflate delegates to the three-argument one, which
 * inflates and calls bind. bind looks up the three children in the order edit text, cancel, list,
 * and builds the binding only if none is null.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Wallet trade search: the keyword field, cancel and the matching trades.
 */
public final class ActivityWalletSearchBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatEditText edtSearch;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final RecyclerView rvWalletTrade;

    public ActivityWalletSearchBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatEditText edtSearch, @NonNull AppCompatTextView tvCancel, @NonNull RecyclerView rvWalletTrade) {
        this.root = root;
        this.edtSearch = edtSearch;
        this.tvCancel = tvCancel;
        this.rvWalletTrade = rvWalletTrade;
    }

    @NonNull
    public static ActivityWalletSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWalletSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's root, not the parent, so bind receives
        // the right view either way; the parent is used only for layout params.
        View root = inflater.inflate(R.layout.activity_wallet_search, parent, false);
        // A true attachToParent with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ActivityWalletSearchBinding bind(@NonNull View rootView) {
        int id = R.id.edt_search;
        AppCompatEditText edtSearch = MathUtils.findChildViewById(rootView, id);
        if (edtSearch != null) {
            id = R.id.tv_cancel;
            AppCompatTextView tvCancel = MathUtils.findChildViewById(rootView, id);
            if (tvCancel != null) {
                id = R.id.rv_wallet_trade;
                RecyclerView rvWalletTrade = MathUtils.findChildViewById(rootView, id);
                if (rvWalletTrade != null) {
                    // All three views were found; a root that is not a LinearLayoutCompat would
                    // fail at this cast.
                    return new ActivityWalletSearchBinding((LinearLayoutCompat) rootView, edtSearch, tvCancel, rvWalletTrade);
                }
            }
        }
        // If tv_cancel is absent, id still holds R.id.tv_cancel when control reaches here, and its
        // resource name ends up in the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
