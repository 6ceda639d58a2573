/*
 * Holds the views of one child row in the category selection list. The public constructor inflates
 * the select-child layout without attaching it and passes the view on. The private constructor
 * checks four ids in order and builds the binding from the root, the switch icon, the category
 * count text and the title. It throws a NullPointerException naming the first id that is not
 * found.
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
import com.selmetia.selmetia.databinding.ItemMainPlazaSkillBinding;

public final class WorkCategoryManageSelectChildAdapter$VH extends RecyclerView.ViewHolder {
    public final ItemMainPlazaSkillBinding binding;

    public WorkCategoryManageSelectChildAdapter$VH(ViewGroup parent) {
        this(
            LayoutInflater.from(
                parent.getContext()
            ).inflate(
                R.layout.item_work_category_select_child,
                parent,
                false
            )
        );
    }

    // Looks up the views of the binding and fails on the first one missing.
    private WorkCategoryManageSelectChildAdapter$VH(View itemView) {
        super(itemView);
        // heightView must exist, but it is not passed to the binding.
        int id = R.id.heightView;
        if (MathUtils.findChildViewById(itemView, id) != null) {
            id = R.id.iv_switch;
            AppCompatImageView ivSwitch = (AppCompatImageView) MathUtils.findChildViewById(itemView, id);
            if (ivSwitch != null) {
                ConstraintLayout root = (ConstraintLayout) itemView;
                id = R.id.tv_category_workCount;
                // The count view is looked up under tv_category_workCount and is passed to the
                // binding third, ahead of the title.
                AppCompatTextView tvCategoryWorkCount =
                        (AppCompatTextView) MathUtils.findChildViewById(itemView, id);
                if (tvCategoryWorkCount != null) {
                    id = R.id.tv_title;
                    AppCompatTextView tvTitle = (AppCompatTextView) MathUtils.findChildViewById(itemView, id);
                    if (tvTitle != null) {
                        binding = new ItemMainPlazaSkillBinding(root, ivSwitch, tvCategoryWorkCount, tvTitle);
                        return;
                    }
                }
            }
        }
        // If the title is missing, id is R.id.tv_title and the message ends with that name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(itemView.getResources().getResourceName(id)));
    }
}
