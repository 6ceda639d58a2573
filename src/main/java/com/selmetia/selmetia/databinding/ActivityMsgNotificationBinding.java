/*
 * Inflates or binds activity_msg_notification and holds its seven child views. Both inflate
 * overloads end in bind. bind descends through nested null checks in the order ll_market,
 * iv_market, iv_reserve_badge, ll_reserve, iv_reserve, iv_market_badge, fragment_container. The
 * first view not found leaves its id in id and falls through to the throw. When all are present,
 * the root is cast to LinearLayoutCompat and the fields are set once by the constructor.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Order messages: the market and reserve group entries with their icons and unread badges, over the message list.
 * ll_market opens the 预约 (reserve) messages and ll_reserve the 营销 (market) ones, so providers, the market count's
 * badge, is the one in ll_reserve, and flows, the reserve count's, the one in ll_market.
 */
public final class ActivityMsgNotificationBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final LinearLayoutCompat llMarket;
    @NonNull
    public final AppCompatImageView ivMarket;
    /**
     * Filled from R.id.iv_reserve_badge, so code that reads this field works with that badge view.
     */
    @NonNull
    public final AppCompatImageView providers;
    @NonNull
    public final LinearLayoutCompat llReserve;
    @NonNull
    public final AppCompatImageView ivReserve;
    /**
     * Filled from R.id.iv_market_badge.
     */
    @NonNull
    public final AppCompatImageView flows;
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Public and unchecked; only bind guarantees that the views are non-null.
     */
    public ActivityMsgNotificationBinding(@NonNull LinearLayoutCompat root, @NonNull LinearLayoutCompat llMarket, @NonNull AppCompatImageView ivMarket, @NonNull AppCompatImageView providers, @NonNull LinearLayoutCompat llReserve, @NonNull AppCompatImageView ivReserve, @NonNull AppCompatImageView flows, @NonNull FrameLayout fragmentContainer) {
        this.root = root;
        this.llMarket = llMarket;
        this.ivMarket = ivMarket;
        this.providers = providers;
        this.llReserve = llReserve;
        this.ivReserve = ivReserve;
        this.flows = flows;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivityMsgNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsgNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params, while false defers the
        // add; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_msg_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ActivityMsgNotificationBinding bind(@NonNull View rootView) {
        int id = R.id.ll_market;
        LinearLayoutCompat llMarket = MathUtils.findChildViewById(rootView, id);
        if (llMarket != null) {
            id = R.id.iv_market;
            AppCompatImageView ivMarket = MathUtils.findChildViewById(rootView, id);
            if (ivMarket != null) {
                // The badge lookups are interleaved: iv_reserve_badge is checked third, before
                // ll_reserve, and iv_market_badge sixth, after iv_reserve. A layout missing both
                // badges therefore reports iv_reserve_badge.
                id = R.id.iv_reserve_badge;
                AppCompatImageView providers = MathUtils.findChildViewById(rootView, id);
                if (providers != null) {
                    id = R.id.ll_reserve;
                    LinearLayoutCompat llReserve = MathUtils.findChildViewById(rootView, id);
                    if (llReserve != null) {
                        id = R.id.iv_reserve;
                        AppCompatImageView ivReserve = MathUtils.findChildViewById(rootView, id);
                        if (ivReserve != null) {
                            id = R.id.iv_market_badge;
                            AppCompatImageView flows = MathUtils.findChildViewById(rootView, id);
                            if (flows != null) {
                                id = R.id.fragment_container;
                                FrameLayout fragmentContainer = MathUtils.findChildViewById(rootView, id);
                                if (fragmentContainer != null) {
                                    // The argument order follows the constructor, not the lookup
                                    // order: providers is fourth and flows seventh.
                                    return new ActivityMsgNotificationBinding((LinearLayoutCompat) rootView, llMarket, ivMarket, providers, llReserve, ivReserve, flows, fragmentContainer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the deepest check that failed; for example, iv_market when ll_market exists but
        // iv_market does not.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
