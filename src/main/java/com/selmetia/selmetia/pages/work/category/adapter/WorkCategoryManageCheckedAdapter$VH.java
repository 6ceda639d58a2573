/*
 * Holds the views of one parent row in the checked category list. The public constructor inflates
 * the row layout without attaching it to the parent, because the RecyclerView attaches it itself,
 * and passes the view on. The private constructor checks seven child ids in a fixed order. It
 * builds the binding from the root and five of those views. If any lookup returns null,
 * construction throws a NullPointerException naming that id.
 */
package com.selmetia.selmetia.pages.work.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.databinding.ItemWorkCategorySelectBinding;

public final class WorkCategoryManageCheckedAdapter$VH extends RecyclerView.ViewHolder {
    public final ItemWorkCategorySelectBinding binding;

    public WorkCategoryManageCheckedAdapter$VH(ViewGroup parent) {
        this(
            LayoutInflater.from(
                parent.getContext()
            ).inflate(
                R.layout.item_work_category_checked,
                parent,
                false
            )
        );
    }

    // Looks up the views of the binding and fails on the first one missing.
    private WorkCategoryManageCheckedAdapter$VH(View itemView) {
        super(itemView);
        // id holds the id of the most recent lookup, so when a check fails, the message at the end
        // names exactly that view.
        int id = R.id.category_divider;
        // category_divider and heightView are only checked for presence; neither is passed to the
        // binding.
        if (MathUtils.findChildViewById(itemView, id) != null) {
            id = R.id.heightView;
            if (MathUtils.findChildViewById(itemView, id) != null) {
                id = R.id.iv_arrow;
                AppCompatImageView ivArrow = (AppCompatImageView) MathUtils.findChildViewById(itemView, id);
                if (ivArrow != null) {
                    id = R.id.iv_switch;
                    AppCompatImageView ivSwitch = (AppCompatImageView) MathUtils.findChildViewById(itemView, id);
                    if (ivSwitch != null) {
                        // The inflated root itself must be a ConstraintLayout; any other root type
                        // fails this cast with a ClassCastException instead of the missing-view
                        // error.
                        ConstraintLayout root = (ConstraintLayout) itemView;
                        id = R.id.rv_child;
                        RecyclerView rvChild = (RecyclerView) MathUtils.findChildViewById(itemView, id);
                        if (rvChild != null) {
                            id = R.id.tv_title;
                            AppCompatTextView tvTitle = (AppCompatTextView) MathUtils.findChildViewById(itemView, id);
                            if (tvTitle != null) {
                                id = R.id.tv_workCount;
                                AppCompatTextView tvWorkCount =
                                        (AppCompatTextView) MathUtils.findChildViewById(itemView, id);
                                if (tvWorkCount != null) {
                                    binding = new ItemWorkCategorySelectBinding(
                                            root, ivArrow, ivSwitch, rvChild, tvTitle, tvWorkCount);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name, so a missing title yields a message ending in id/tv_title.
        throw new NullPointerException("Missing required view with ID: "
                .concat(itemView.getResources().getResourceName(id)));
    }
}
