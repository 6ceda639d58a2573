/*
 * Lists categories as selectable rows, each showing its name and a count pair, with the selected
 * row drawn on a distinct background. Tapping a row passes its item to onClick, which the owner
 * assigns. Each holder finds its views once when it is created and throws, naming the missing id,
 * if the layout lacks one.
 */
package com.selmetia.selmetia.pages.work.category.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemMainPlazaSkillBinding

class WorkCategoryManageParentSelectAdapter :
    BaseQuickAdapter<WorkCategoryManageParentSelectAdapter.Item, WorkCategoryManageParentSelectAdapter.VH>() {

    /**
     * isSelected is mutable and read at bind time, so a change shows only after the row is
     * rebound. A null totalCount is displayed as "0".
     */
    data class Item(
        val id: Int,
        val name: String,
        val count: Int,
        val totalCount: Int?,
        val childrenSize: Int,
        var isSelected: Boolean,
    )

    /**
     * Invoked from each row's click listener. Because it is lateinit, a tap before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onClick: (item: Item) -> Boolean

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int, item: Item?) {
        if (item == null) {
            return
        }
        // Both branches set a background, so a recycled row never keeps a previous row's selected
        // look.
        if (item.isSelected) {
            holder.itemView.background = context.getDrawable(R.drawable.bg_item_selected)
        } else {
            holder.itemView.background = context.getDrawable(R.drawable.bg_item)
        }
        // The shared binding keeps its views by position: tvTag holds the title view and tvTitle
        // the work count view; the row itself is the holder's itemView.
        holder.binding.tvTag.text = item.name
        // totalCount comes first and count second. For example, null with 4 gives "0/4", and 2
        // with 4 gives "2/4".
        holder.binding.tvTitle.text = "${item.totalCount?:"0"}/${item.count}"
        // The listener is replaced on each bind and captures the current item.
        holder.itemView.setOnClickListener {
            onClick.invoke(item)
        }
    }

    class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_work_category_parent_select, parent, false)
    ) {
        /**
         * category_divider and cl_category_item_layout are only checked for presence and are not
         * stored. Each id is set before its lookup.
         */
        val binding: ItemMainPlazaSkillBinding = itemView.let { view ->
            // Look up every required child view, reporting the first one that is missing
            var id = R.id.category_divider
            if (ViewBindings.findChildViewById<View>(view, id) != null) {
                id = R.id.cl_category_item_layout
                if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) != null) {
                    id = R.id.iv_switch
                    val ivSwitch = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (ivSwitch != null) {
                        // The inflated root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        id = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvTitle != null) {
                            id = R.id.tv_work_count
                            val tvWorkCount = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (tvWorkCount != null) {
                                return@let ItemMainPlazaSkillBinding(layout, ivSwitch, tvTitle, tvWorkCount)
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; id holds the one that failed.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
