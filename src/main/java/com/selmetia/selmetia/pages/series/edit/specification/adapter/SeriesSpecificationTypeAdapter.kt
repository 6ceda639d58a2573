/*
 * Shows a list of specification types, each row holding a title, "more" and "edit" views and a
 * nested RecyclerView of that type's specifications. Each bind builds a new
 * SeriesSpecificationAdapter for the row, turns the type's specifications into DATA items plus an
 * optional trailing ADD item, and hands that adapter to the row's drag helper. Clicks and moves
 * inside the nested list reach the constructor callbacks with the row position added as typeIndex.
 */
package com.selmetia.selmetia.pages.series.edit.specification.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.selmetia.selmetia.databinding.ItemSpecificationTypeBinding
import component.utilities.android.DisplayUtils

/**
 * Callbacks taking typeIndex get the row position as it was when the row was bound; child
 * callbacks also pass the index reported by the nested adapter.
 */
class SeriesSpecificationTypeAdapter(
    private val onItemMoreClick: (typeIndex: Int) -> Unit,
    private val onItemEditClick: (typeIndex: Int) -> Unit,
    val onChildItemAddClick: (typeIndex: Int) -> Unit,
    private val onChildItemEditClick: (typeIndex: Int, index: Int) -> Unit,
    private val onChildItemDeleteClick: (typeIndex: Int, index: Int) -> Unit,
    private val onChildItemMoved: (typeIndex: Int, from: Int, to: Int) -> Unit,
) : BaseQuickAdapter<SeriesSpecificationTypeAdapter.SpecificationType, SeriesSpecificationTypeAdapter.VH>() {

    /**
     * The list is only read at bind time and copied into new items, so later changes to it appear
     * only after the row is bound again.
     */
    data class SpecificationType(
        var name: String,
        val specificationList: ArrayList<SeriesSpecificationAdapter.Specification>,
    )

    /**
     * The binding is inflated with attachToRoot false, so RecyclerView attaches the row view
     * itself.
     */
    data class VH(
        private val parent: ViewGroup,
        val binding: ItemSpecificationTypeBinding = ItemSpecificationTypeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root) {
        // Children can be dragged in all four directions; with swipe disabled they can
        // only be reordered. The helper is attached once per holder.
        val dragAndSwipe = QuickDragAndSwipe().apply {
            setDragMoveFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            )
            setItemViewSwipeEnabled(false)
            attachToRecyclerView(binding.recyclerView)
        }

        /**
         * Added once per holder rather than per bind, because holders are reused and repeated
         * additions would stack the offsets.
         */
        init {
            binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Gives each child 10dp of space below and to its right.
                    outRect.bottom = DisplayUtils.dp2px(10f)
                    outRect.right = DisplayUtils.dp2px(10f)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: SpecificationType?) {
        // A null item leaves the holder showing whatever it showed before.
        val data = item ?: return
        val specificationList = data.specificationList
        holder.binding.apply {
            tvTitle.text = data.name
            if (specificationList.isEmpty()) {
                // Clears any child adapter left from the holder's previous bind, so a reused row
                // does not show another type's specifications.
                recyclerView.adapter = null
                recyclerView.layoutManager
            } else {
                // A new child adapter is created on every bind, and its callbacks capture this
                // bind's position.
                SeriesSpecificationAdapter(
                    onAddClick = {
                        onChildItemAddClick(position)
                    },
                    onItemEditClick = { index ->
                        onChildItemEditClick(position, index)
                    },
                    onItemDeleteClick = { index ->
                        onChildItemDeleteClick(position, index)
                    },
                    onItemMoved = { from, to ->
                        onChildItemMoved(position, from, to)
                    }
                ).let { adapter ->
                    recyclerView.adapter = adapter
                    // The size check runs after mapping, so it counts only DATA items: 3
                    // specifications give 4 items with the ADD entry, 10 give exactly 10 with
                    // none.
                    adapter.submitList(specificationList.map {
                        SeriesSpecificationAdapter.Item(
                            type = SeriesSpecificationAdapter.ItemType.DATA,
                            data = it,
                        )
                    }.toMutableList().apply {
                        // Trailing "add" entry while fewer than 10 items are shown
                        if (size < 10) {
                            add(
                                SeriesSpecificationAdapter.Item(
                                    type = SeriesSpecificationAdapter.ItemType.ADD,
                                    data = null
                                )
                            )
                        }
                    })
                    // The holder's drag helper now reorders this bind's child adapter.
                    holder.dragAndSwipe.setDataCallback(adapter)
                }
            }
            // Both header actions report only the row position, not the item.
            tvMore.setOnClickListener {
                onItemMoreClick(position)
            }
            tvEdit.setOnClickListener {
                onItemEditClick(position)
            }
        }
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }
}
