/*
 * Row holder for the editable tag list. It inflates item_work_detail_categories_edit and builds an
 * ItemSeriesSpecificationBinding from the root and two child views. Construction fails if either
 * child is missing.
 */
package com.selmetia.selmetia.app.workbench.work.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemSeriesSpecificationBinding

class WorkDetailCategoryTagsEditAdapterVH(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_work_detail_categories_edit, parent, false)
) {
    /**
     * Assigned once in init, after both child views are found.
     */
    val binding: ItemSeriesSpecificationBinding

    init {
        // look up the required child views, failing with the id of the first missing one
        var missingId = R.id.iv_close
        val ivClose = MathUtils.findChildViewById(itemView, missingId) as AppCompatImageView?
        val tvCategory = if (ivClose != null) {
            missingId = R.id.tv_category
            MathUtils.findChildViewById(itemView, missingId) as TextView?
        } else {
            null
        }
        // Example: if iv_close is absent, missingId stays iv_close and the message names it. If
        // iv_close is present but tv_category is not, the message names tv_category.
        if (ivClose == null || tvCategory == null) {
            throw NullPointerException("Missing required view with ID: "
                + itemView.resources.getResourceName(missingId))
        }
        // The root must be a ConstraintLayout or this cast throws.
        binding = ItemSeriesSpecificationBinding(itemView as ConstraintLayout, ivClose, tvCategory)
    }
}
