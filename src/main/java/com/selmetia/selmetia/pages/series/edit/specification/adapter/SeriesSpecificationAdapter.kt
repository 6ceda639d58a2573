/*
 * Shows the specifications of one type as chip-shaped TextViews. Entries are Item wrappers whose
 * type ordinal is the view type, so DATA (0) and ADD (1) rows get their own holders. A tap or long
 * press on a specification reports its current adapter index to onItemEditClick or
 * onItemDeleteClick. Drags arrive through DragAndSwipeDataCallback, move the entry in items, and
 * then go to onItemMoved with the same indices.
 */
package com.selmetia.selmetia.pages.series.edit.specification.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.selmetia.selmetia.pages.module.area.adapter.AreaSearchAdapterListener
import component.utilities.android.DisplayUtils

/**
 * 一个规格类型下的规格列表：规格项可编辑、删除、拖动排序，末尾可有一个"添加"项。
 */
class SeriesSpecificationAdapter(
    val onAddClick: () -> Unit,
    val onItemEditClick: (index: Int) -> Unit,
    val onItemDeleteClick: (index: Int) -> Unit,
    val onItemMoved: (from: Int, to: Int) -> Unit,
) : BaseMultiItemAdapter<Any>(), DragAndSwipeDataCallback {

    /**
     * 规格项
     */
    class Specification {
        @JvmField
        var name: String = ""
    }

    enum class ItemType {
        DATA, ADD
    }

    data class Item(val type: ItemType, val data: Specification?)

    /**
     * A specification: tap edits it, long press deletes it.
     */
    class DataVH(parent: ViewGroup) : RecyclerView.ViewHolder(chip(parent.context, null))

    /**
     * The trailing add entry.
     */
    class AddVH(parent: ViewGroup) : RecyclerView.ViewHolder(chip(parent.context, "+ 添加"))

    init {
        addItemType(ItemType.DATA.ordinal, object : OnMultiItemAdapterListener<Any, DataVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) = DataVH(parent)

            override fun onBind(holder: DataVH, position: Int, item: Any?) {
                val specification = (item as Item?)?.data ?: return
                (holder.itemView as TextView).text = specification.name
                // bindingAdapterPosition is read at click time, so the index is still right after
                // earlier moves and removals.
                holder.itemView.setOnClickListener { onItemEditClick(holder.bindingAdapterPosition) }
                holder.itemView.setOnLongClickListener {
                    onItemDeleteClick(holder.bindingAdapterPosition)
                    true
                }
            }
        })
        addItemType(ItemType.ADD.ordinal, AreaSearchAdapterListener(8))
        /**
         * Every entry must be an Item, or this cast throws.
         */
        onItemViewType { position, list -> (list[position] as Item).type.ordinal }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // Runs after the registered listener has bound the row, and only for an AddVH holder.
        if (holder is AddVH) {
            holder.itemView.setOnClickListener { onAddClick() }
        }
    }

    /**
     * Only specifications move; the add entry stays last.
     */
    override fun dataMove(fromPosition: Int, toPosition: Int) {
        // A drop onto the add entry is ignored and not reported. For example, with two
        // specifications and the add entry at 2, a drag from 0 to 2 changes nothing.
        if ((items[toPosition] as Item).type == ItemType.ADD) return
        move(fromPosition, toPosition)
        onItemMoved(fromPosition, toPosition)
    }

    /**
     * Removes the entry from the adapter only; onItemDeleteClick is not called.
     */
    override fun dataRemoveAt(position: Int) {
        removeAt(position)
    }

    companion object {
        /**
         * DATA chips are created without text, and onBind fills in the name.
         */
        fun chip(context: Context, text: String?): TextView = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dp2px(32f)
            ).apply { setMargins(0, 0, DisplayUtils.dp2px(8f), DisplayUtils.dp2px(8f)) }
            gravity = Gravity.CENTER
            setPadding(DisplayUtils.dp2px(12f), 0, DisplayUtils.dp2px(12f), 0)
            this.text = text
        }
    }
}
