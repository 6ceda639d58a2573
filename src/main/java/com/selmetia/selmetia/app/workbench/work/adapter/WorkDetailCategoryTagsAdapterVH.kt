/*
 * Row holder for the category list. It inflates item_work_detail_categories and wraps the root
 * view in a DialogScanResultBinding.
 */
package com.selmetia.selmetia.app.workbench.work.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogScanResultBinding

class WorkDetailCategoryTagsAdapterVH(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_work_detail_categories, parent, false)
) {
    /**
     * The root is passed as both binding views, so it must be a TextView or the cast throws when
     * the holder is created.
     */
    val binding: DialogScanResultBinding = DialogScanResultBinding(itemView as TextView, itemView as TextView)
}
