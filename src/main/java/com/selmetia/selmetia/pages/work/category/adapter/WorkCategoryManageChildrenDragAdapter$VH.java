/*
 * Holds the views of one draggable child category row. The public constructor inflates the drag
 * row layout into the parent without attaching it. The private constructor looks up five ids in
 * order and builds the binding from the root and four of those views. It throws a
 * NullPointerException naming the first id whose lookup returns null.
 */
package com.selmetia.selmetia.pages.work.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.databinding.ItemWorkCategoryChildDragBinding;

public final class WorkCategoryManageChildrenDragAdapter$VH extends RecyclerView.ViewHolder {
    public final ItemWorkCategoryChildDragBinding binding;

    public WorkCategoryManageChildrenDragAdapter$VH(@NonNull final ViewGroup parent) {
        this(
            LayoutInflater.from(
                parent.getContext()
            ).inflate(
                R.layout.item_work_category_child_drag,
                parent,
                false
            )
        );
    }

    // Looks up the views of the binding and fails on the first one missing.
    private WorkCategoryManageChildrenDragAdapter$VH(
        @NonNull final View itemView
    ) {
        super(itemView);
        // cl_item_layout must exist as a child, but only its presence is checked; the outer root
        // is what goes into the binding.
        int id = R.id.cl_item_layout;
        if ((ConstraintLayout) MathUtils.findChildViewById(itemView, id) != null) {
            id = R.id.iv_more;
            AppCompatImageView ivMore = (AppCompatImageView) MathUtils.findChildViewById(itemView, id);
            if (ivMore != null) {
                id = R.id.iv_more_clickView;
                // The tap target is kept as a plain View, so a view of any type with this id
                // passes, and the adapter attaches the more-button listener here rather than to
                // the icon.
                View ivMoreClickView = MathUtils.findChildViewById(itemView, id);
                if (ivMoreClickView != null) {
                    // The inflated root itself must be a ConstraintLayout, or this cast throws a
                    // ClassCastException.
                    ConstraintLayout root = (ConstraintLayout) itemView;
                    id = R.id.tv_title;
                    AppCompatTextView tvTitle = (AppCompatTextView) MathUtils.findChildViewById(itemView, id);
                    if (tvTitle != null) {
                        id = R.id.tv_workCount;
                        AppCompatTextView tvWorkCount =
                                (AppCompatTextView) MathUtils.findChildViewById(itemView, id);
                        if (tvWorkCount != null) {
                            binding = new ItemWorkCategoryChildDragBinding(
                                    root, ivMore, ivMoreClickView, tvTitle, tvWorkCount);
                            return;
                        }
                    }
                }
            }
        }
        // id names the lookup that failed, so the message shows R.id.iv_more when the icon is
        // absent.
        throw new NullPointerException("Missing required view with ID: "
                .concat(itemView.getResources().getResourceName(id)));
    }
}
