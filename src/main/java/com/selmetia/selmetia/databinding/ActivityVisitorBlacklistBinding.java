/*
 * Wraps the visitor blacklist layout and exposes its tip text, search field, list and FrameLayout
 * through final typed fields. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up the four children in a fixed order and constructs the binding only when
 * every one was found; otherwise it throws with the name of the first id that came back null.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Visitor blacklist or do-not-disturb list: the tip, the search field, the list and its empty view.
 */
public final class ActivityVisitorBlacklistBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatTextView tvTips;
    @NonNull
    public final AppCompatEditText etBlacklistSearch;
    @NonNull
    public final RecyclerView rvBlacklist;
    @NonNull
    public final FrameLayout flEmpty;

    public ActivityVisitorBlacklistBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatTextView tvTips, @NonNull AppCompatEditText etBlacklistSearch, @NonNull RecyclerView rvBlacklist, @NonNull FrameLayout flEmpty) {
        this.root = root;
        this.tvTips = tvTips;
        this.etBlacklistSearch = etBlacklistSearch;
        this.rvBlacklist = rvBlacklist;
        this.flEmpty = flEmpty;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching, so the inflated root
     * has no container to take layout params from.
     */
    @NonNull
    public static ActivityVisitorBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVisitorBlacklistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lets the inflater build layout params for the root. Passing false keeps
        // inflate returning the layout's own root rather than the parent, which is the view bind
        // expects.
        View root = inflater.inflate(R.layout.activity_visitor_blacklist, parent, false);
        // attachToParent true needs a non-null parent, since addView is then called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ActivityVisitorBlacklistBinding bind(@NonNull View rootView) {
        int id = R.id.tv_tips;
        AppCompatTextView tvTips = MathUtils.findChildViewById(rootView, id);
        if (tvTips != null) {
            id = R.id.et_blacklist_search;
            AppCompatEditText etBlacklistSearch = MathUtils.findChildViewById(rootView, id);
            if (etBlacklistSearch != null) {
                id = R.id.rv_blacklist;
                RecyclerView rvBlacklist = MathUtils.findChildViewById(rootView, id);
                if (rvBlacklist != null) {
                    id = R.id.fl_empty;
                    FrameLayout flEmpty = MathUtils.findChildViewById(rootView, id);
                    if (flEmpty != null) {
                        // rootView must be a LinearLayoutCompat, or this cast throws
                        // ClassCastException.
                        return new ActivityVisitorBlacklistBinding((LinearLayoutCompat) rootView, tvTips, etBlacklistSearch, rvBlacklist, flEmpty);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
