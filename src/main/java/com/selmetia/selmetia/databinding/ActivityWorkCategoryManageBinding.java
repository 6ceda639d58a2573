/*
 * Holds the work category manage layout's tip text, category list and two action texts, with the
 * LinearLayout root kept private behind getRoot. inflate builds the tree and calls bind, which
 * runs the four lookups inside a labeled block. Each null result breaks out of the block to a
 * single throw, and only a run where all four are found reaches the return.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.selmetia.selmetia.R;

/**
 * Work category manage screen: the category list, the tip, add and batch visibility.
 */
public final class ActivityWorkCategoryManageBinding {
    /**
     * Private, unlike the child fields, so the root is read only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvCategoryTip;
    @NonNull
    public final RecyclerView categoryRecyclerView;
    @NonNull
    public final TextView tvCategoryAdd;
    @NonNull
    public final TextView tvBatchVisible;

    public ActivityWorkCategoryManageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCategoryTip, @NonNull RecyclerView categoryRecyclerView, @NonNull TextView tvCategoryAdd, @NonNull TextView tvBatchVisible) {
        this.rootView = rootView;
        this.tvCategoryTip = tvCategoryTip;
        this.categoryRecyclerView = categoryRecyclerView;
        this.tvCategoryAdd = tvCategoryAdd;
        this.tvBatchVisible = tvBatchVisible;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWorkCategoryManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWorkCategoryManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout's own root. The parent is only a source of
        // layout params, and attachToParent is handled by the addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_work_category_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ActivityWorkCategoryManageBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the return and lands on the throw, with id left at the
        // lookup that failed.
        missingId: {
            id = R.id.tv_category_tip;
            TextView tvCategoryTip = MathUtils.findChildViewById(rootView, id);
            if (tvCategoryTip == null) {
                // For example, a missing tv_category_tip breaks here with id equal to
                // R.id.tv_category_tip, before the list is looked up at all.
                break missingId;
            }
            id = R.id.category_recycler_view;
            RecyclerView categoryRecyclerView = MathUtils.findChildViewById(rootView, id);
            if (categoryRecyclerView == null) {
                break missingId;
            }
            id = R.id.tv_category_add;
            TextView tvCategoryAdd = MathUtils.findChildViewById(rootView, id);
            if (tvCategoryAdd == null) {
                break missingId;
            }
            id = R.id.tv_batch_visible;
            TextView tvBatchVisible = MathUtils.findChildViewById(rootView, id);
            if (tvBatchVisible == null) {
                break missingId;
            }
            // Only reached with all four views non-null; the cast needs rootView to be a
            // LinearLayout.
            return new ActivityWorkCategoryManageBinding((LinearLayout) rootView, tvCategoryTip, categoryRecyclerView, tvCategoryAdd, tvBatchVisible);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
