/*
 * Adapter that renders one of two tag lists, chosen once by classId. Value 0 shows editable
 * category tags with a delete icon, and any other value shows selected filters from the category
 * filter popup. onCreateViewHolder and onBindViewHolder branch on the same classId, so the holder
 * casts match. Tapping the delete icon or the filter row passes the bound item to onItemClose.
 */
package com.selmetia.selmetia.app.workbench.work.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.databinding.ItemSeriesSpecificationBinding
import com.selmetia.selmetia.databinding.ItemWorkFilterBinding
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterPopupDialog

/**
 * classId is fixed for each instance. Submitted items must be
 * WorkDetailCategoryTagsEditAdapterCategoryTag for 0 and SelectedFilterItem otherwise, or the item
 * cast throws.
 */
class WorkDetailCategoryTagsEditAdapter(val onItemClose: Function1<Any, Unit>,
                                        val classId: Byte) :
    BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        when(classId.toInt()) {
            0 -> with((holder as WorkDetailCategoryTagsEditAdapterVH).binding
                    as ItemSeriesSpecificationBinding) {
                // A null item leaves the recycled row showing its last bound text and click
                // listener.
                val tag = item as WorkDetailCategoryTagsEditAdapterCategoryTag?
                if (tag != null) {

                    //对每个item初始化操作
                    tvName.text = tag.name

                    //删除按钮绑定事件
                    ivDelete.setOnClickListener {
                        // The lambda captures this tag, so the callback receives the item the row
                        // was last bound to.
                        onItemClose(tag)
                    }
                }
            }
            else -> with((holder as WorkCategoryFilterPopupDialog.SelectedFilterAdapterVH).binding
                    as ItemWorkFilterBinding) {
                val tag = item as WorkCategoryFilterPopupDialog.SelectedFilterItem?
                if (tag != null) {

                    //对每个item初始化操作
                    tvWorkFilter.text = tag.title

                    // For filter rows the whole row is the tap target, not a separate icon.
                    rootView.setOnClickListener {
                        onItemClose(tag)
                    }
                }
            }
        }
    }

    /**
     * viewType is ignored; every row gets the holder type for classId.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(classId.toInt()) {
            0 -> WorkDetailCategoryTagsEditAdapterVH(parent)
            else -> WorkCategoryFilterPopupDialog.SelectedFilterAdapterVH(parent)
        }
    }
}
