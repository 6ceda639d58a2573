/*
 * Binds the visitor list layout, fragment_visitor_list, to its refresh layout, its RecyclerView,
 * and the empty container with its text, all under a FrameLayout root. The inflate overloads
 * produce the tree and hand it to bind. bind resolves the four views in order inside nested null
 * checks and either returns a complete binding or throws for the first missing id. There is no
 * getRoot, so callers read the public root field.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmetia.selmetia.R;

/**
 * Visitor records: the refreshable list, and the empty view with its text.
 */
public final class FragmentVisitorListBinding {
    /**
     * root is set from the view passed to bind through a cast, so that view must be a FrameLayout
     * or bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final SmartRefreshLayout srlVisitor;
    @NonNull
    public final RecyclerView rvVisitor;
    @NonNull
    public final LinearLayoutCompat llEmpty;
    @NonNull
    public final AppCompatTextView tvEmpty;

    public FragmentVisitorListBinding(@NonNull FrameLayout root, @NonNull SmartRefreshLayout srlVisitor, @NonNull RecyclerView rvVisitor, @NonNull LinearLayoutCompat llEmpty, @NonNull AppCompatTextView tvEmpty) {
        this.root = root;
        this.srlVisitor = srlVisitor;
        this.rvVisitor = rvVisitor;
        this.llEmpty = llEmpty;
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public static FragmentVisitorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVisitorListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_visitor_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static FragmentVisitorListBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so that the single throw at the end can name it; for
        // example, if only tv_empty is absent, id ends as R.id.tv_empty.
        int id = R.id.srl_visitor;
        SmartRefreshLayout srlVisitor = MathUtils.findChildViewById(rootView, id);
        if (srlVisitor != null) {
            id = R.id.rv_visitor;
            RecyclerView rvVisitor = MathUtils.findChildViewById(rootView, id);
            if (rvVisitor != null) {
                id = R.id.ll_empty;
                LinearLayoutCompat llEmpty = MathUtils.findChildViewById(rootView, id);
                if (llEmpty != null) {
                    id = R.id.tv_empty;
                    AppCompatTextView tvEmpty = MathUtils.findChildViewById(rootView, id);
                    if (tvEmpty != null) {
                        return new FragmentVisitorListBinding((FrameLayout) rootView, srlVisitor, rvVisitor, llEmpty, tvEmpty);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
