/*
 * Inflates the category-select row and binds its views. It checks each required child by id in a
 * fixed order, then builds ItemWorkCategorySelectBinding from the root, both image views, the
 * child RecyclerView and both text views. The divider and heightView are only checked for presence
 * and are not kept. If any lookup returns null, the chain falls through to a single exception that
 * names the missing id.
 */
package com.selmetia.selmetia.pages.work.category.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemWorkCategorySelectBinding

/**
 * Inflating with attachToRoot false lets the RecyclerView attach the row itself, while passing the
 * parent still gives the row its layout params.
 */
class WorkCategoryManageSelectAdapterVH(
    group: ViewGroup,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(group.context).inflate(R.layout.item_work_category_select, group, false)
) {
    @JvmField
    val binding: ItemWorkCategorySelectBinding

    init {
        val view: View = itemView
        // id holds the view being looked up, so a missing one can be reported by name
        var id = R.id.category_divider
        binding = run {
            if (MathUtils.findChildViewById<View>(view, id) != null) {
                id = R.id.heightView
                if (MathUtils.findChildViewById<View>(view, id) != null) {
                    id = R.id.iv_arrow
                    val ivArrow = MathUtils.findChildViewById<AppCompatImageView>(view, id)
                    if (ivArrow != null) {
                        id = R.id.iv_switch
                        val ivSwitch = MathUtils.findChildViewById<AppCompatImageView>(view, id)
                        if (ivSwitch != null) {
                            // The cast assumes the layout's top view is a ConstraintLayout. Any
                            // other root throws ClassCastException here rather than the
                            // missing-view error.
                            val root = view as ConstraintLayout
                            id = R.id.rv_child
                            val rvChild = MathUtils.findChildViewById<RecyclerView>(view, id)
                            if (rvChild != null) {
                                id = R.id.tv_category_workCount
                                val tvCategoryWorkCount = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                                if (tvCategoryWorkCount != null) {
                                    id = R.id.tv_title
                                    val tvTitle = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                                    if (tvTitle != null) {
                                        return@run ItemWorkCategorySelectBinding(
                                            root, ivArrow, ivSwitch, rvChild, tvCategoryWorkCount, tvTitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. For example, a layout lacking rv_child
            // ends with id set to R.id.rv_child, and getResourceName turns that into the full
            // resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
