/*
 * Builds the views of one child-category row in the sorting list, either by inflating
 * item_work_category_child_drag or by binding an existing root. bind walks four lookups inside a
 * labelled block: the more icon, its click area, the title and the work count. Any null lookup
 * breaks out to the throw with id still set to that view's id. The root is private and read
 * through getRoot, while the four child views are public final fields set once.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;

/**
 * One child category row while sorting: its title, work count and the more icon with its click area.
 */
public final class ItemWorkCategoryChildDragBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivMore;
    /**
     * Typed as plain View, so whatever view class the layout places under iv_more_clickView binds
     * here without a cast.
     */
    @NonNull
    public final View ivMoreClickView;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvWorkCount;

    public ItemWorkCategoryChildDragBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivMore, @NonNull View ivMoreClickView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWorkCount) {
        this.rootView = rootView;
        this.ivMore = ivMore;
        this.ivMoreClickView = ivMoreClickView;
        this.tvTitle = tvTitle;
        this.tvWorkCount = tvWorkCount;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWorkCategoryChildDragBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root takes no layout params from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWorkCategoryChildDragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. Parent only lends layout params, and addView below
        // attaches, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_work_category_child_drag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ItemWorkCategoryChildDragBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips the return and falls through to the throw. The return at
        // the end of the block is the only way out without an exception.
        missingId: {
            id = R.id.iv_more;
            AppCompatImageView ivMore = MathUtils.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }
            id = R.id.iv_more_clickView;
            View ivMoreClickView = MathUtils.findChildViewById(rootView, id);
            if (ivMoreClickView == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = MathUtils.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // For example, if the first three lookups succeed and this one returns null, the
            // exception names tv_workCount.
            id = R.id.tv_workCount;
            AppCompatTextView tvWorkCount = MathUtils.findChildViewById(rootView, id);
            if (tvWorkCount == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or the cast throws ClassCastException even
            // though every child was found.
            return new ItemWorkCategoryChildDragBinding((ConstraintLayout) rootView, ivMore, ivMoreClickView, tvTitle, tvWorkCount);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
