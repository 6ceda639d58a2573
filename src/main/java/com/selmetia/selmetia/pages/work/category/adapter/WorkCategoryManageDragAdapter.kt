package com.selmetia.selmetia.pages.work.category.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogFilterBinding
import org.dranetix.openid.a

class WorkCategoryManageDragAdapter(
    val onMoreOnclick: (item: Item?) -> Unit,
    val onChildMoreOnclick: (parentItem: Item?, item: `WorkCategoryManageChildrenDragAdapter$Item`) -> Unit,
    val onDragMoved: () -> Unit,
    val canDrag: () -> Boolean,
) : BaseQuickAdapter<WorkCategoryManageDragAdapter.Item, WorkCategoryManageDragAdapter.VH>(), DragAndSwipeDataCallback {

    data class Item(
        val id: Int,
        val name: String,
        val workCount: Int,
        val totalPublicCount: Int,
        val totalWorkCount: Int,
        val coverUrl: String,
        val children: List<`WorkCategoryManageChildrenDragAdapter$Item`>,
        var isExpanded: Boolean,
    )

    var isSortMode = false

    /**
     * Every row holder receives the same child-click, drag-moved and can-drag callbacks, so they
     * all report to one owner.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent, onChildMoreOnclick, onDragMoved, canDrag)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: Item?) {
        if (item == null) {
            return
        }
        val list = item.children
        val publicCount = item.totalPublicCount
        val totalCount = item.totalWorkCount
        (holder.binding.tvAppendOption as AppCompatTextView).text = item.name
        // Both counts zero gives "(0)"; otherwise public/total, e.g. 3 and 10 give "(3/10)".
        (holder.binding.tvAppendOption2 as AppCompatTextView).text =
            "(" + (if (totalCount == 0 && publicCount == 0) "0" else "$publicCount/$totalCount") + ")"
        // Shown only when coverUrl is non-empty.
        (holder.binding.filterRecycler as View).isVisible = item.coverUrl.isNotEmpty()

        if (isSortMode) {
            (holder.binding.llAppendOption as AppCompatImageView).setImageDrawable(context.getDrawable(R.drawable.ic_item_drag))
        } else {
            (holder.binding.llAppendOption as AppCompatImageView).setImageDrawable(context.getDrawable(R.drawable.ic_category_more))
        }
        // Collapsed hides the child list with the arrow at 0 degrees; expanded shows it rotated 90
        // degrees.
        if (!item.isExpanded) {
            (holder.binding.llAppendOption2 as View).isGone = true
            (holder.binding.rootView as View).rotation = 0f
        } else {
            (holder.binding.llAppendOption2 as View).isGone = false
            (holder.binding.rootView as View).rotation = 90f
        }

        // Rows without children hide this view.
        (holder.binding.rootView as View).isVisible = list.isNotEmpty()
        // Local copy: inside childAdapter.run a bare isSortMode would resolve to the child
        // adapter's own property, so this captures the parent's value for the assignment below.
        val isSortMode = isSortMode
        with(holder.childDrag.itemTouchHelper) {
            // Cancel any touch still in progress on the child list before detaching the drag helper
            val uptimeMillis = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            try {
                (holder.binding.llAppendOption2 as View).dispatchTouchEvent(event)
            } finally {
                event.recycle()
            }
            attachToRecyclerView(null)
            // Holders are recycled, so the parent is stored on every bind; child clicks then
            // report the parent currently shown, not the one first bound.
            holder.currentParentItem = item
            holder.childAdapter.run {
                parentData = item
                this.isSortMode = isSortMode
            }
            holder.childAdapter.submitList(list)
            attachToRecyclerView(holder.binding.llAppendOption2 as RecyclerView)
        }
        (holder.binding.filterMask as View).setOnClickListener {
            onMoreOnclick.invoke(item)
        }
    }

    /**
     * Swipe is turned off for these rows; a removal reported by the drag helper drops the row.
     */
    override fun dataRemoveAt(position: Int) {
        removeAt(position)
    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {
        // Moves are ignored outside sort mode or while canDrag() is false.
        if (!isSortMode || !canDrag()) return
        val moved = a.moveCategoryItem(fromPosition, toPosition, items)
        // When moveCategoryItem refuses the move, nothing is notified and onDragMoved is not
        // called.
        if (!moved) return
        notifyItemMoved(fromPosition, toPosition)
        onDragMoved()
    }

    class VH(
        parent: ViewGroup,
        val onChildMoreOnclick: (parentItem: Item?, item: `WorkCategoryManageChildrenDragAdapter$Item`) -> Unit,
        onDragMoved: () -> Unit,
        canDrag: () -> Boolean,
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_work_category_drag, parent, false)
    ) {

        /**
         * Fails fast with the resource name of the first required view the layout lacks.
         */
        val binding: DialogFilterBinding = itemView.let { view ->
            // Look up every required child view, reporting the first one that is missing
            var id = R.id.category_divider
            if (ViewBindings.findChildViewById<View>(view, id) != null) {
                id = R.id.cl_item_layout
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                    id = R.id.iv_arrow
                    val ivArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (ivArrow != null) {
                        id = R.id.iv_cover
                        val ivCover = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                        if (ivCover != null) {
                            id = R.id.iv_more
                            val ivMore = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                            if (ivMore != null) {
                                id = R.id.iv_more_clickView
                                val ivMoreClickView = ViewBindings.findChildViewById<View>(view, id)
                                if (ivMoreClickView != null) {
                                    // The root must be a ConstraintLayout, or this cast throws.
                                    val layout = view as ConstraintLayout
                                    id = R.id.rv_child
                                    val rvChild = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                    if (rvChild != null) {
                                        id = R.id.tv_title
                                        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                        if (tvTitle != null) {
                                            id = R.id.tv_workCount
                                            val tvWorkCount =
                                                ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                            if (tvWorkCount != null) {
                                                return@let DialogFilterBinding(
                                                    layout, ivArrow, ivCover, ivMore, ivMoreClickView,
                                                    rvChild, tvTitle, tvWorkCount
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        /**
         * Stays null until the first bind, so a child click before then passes a null parent.
         */
        var currentParentItem: Item? = null

        val childAdapter = WorkCategoryManageChildrenDragAdapter(
            onMoreOnclick = { item ->
                onChildMoreOnclick.invoke(currentParentItem, item)
            },
            onDragMoved = onDragMoved,
            canDrag = canDrag
        )
        /**
         * isChild makes canDrag check the child adapter; child rows move only up or down and
         * cannot be swiped.
         */
        val childDrag = DragSwipe(isChild = true).apply {
            setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
            setItemViewSwipeEnabled(false)
            setDataCallback(childAdapter)
        }

        init {
            (binding.llAppendOption2 as RecyclerView).run {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = childAdapter
                childDrag.attachToRecyclerView(this)
            }
        }
    }

    class DragSwipe(private val isChild: Boolean) : QuickDragAndSwipe() {
        /**
         * Dragging needs sort mode, canDrag(), no pending adapter updates, the data callback being
         * this RecyclerView's adapter, and an in-range binding position.
         */
        fun canDrag(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Boolean {
            val canDrag = if (isChild) {
                val adapter = recyclerView.adapter as? WorkCategoryManageChildrenDragAdapter
                adapter?.isSortMode == true && adapter.canDrag.invoke()
            } else {
                val adapter = recyclerView.adapter as? WorkCategoryManageDragAdapter
                adapter?.isSortMode == true && adapter.canDrag.invoke()
            }
            // With updates pending, holder positions may not match the adapter yet.
            if (!canDrag || recyclerView.hasPendingAdapterUpdates()) return false

            val dataCallback = this.dataCallback
            if (dataCallback == null) {
                // setDataCallback must have been called before any drag check.
                throw IllegalStateException("Please set _adapterImpl")
            }

            // Only items bound to the adapter that receives the data callbacks can be dragged
            if (dataCallback !== recyclerView.adapter || viewHolder.getBindingAdapter() !== recyclerView.adapter) {
                return false
            }

            // No adapter counts as zero items, so every position is rejected.
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            val adapterPosition = viewHolder.bindingAdapterPosition
            if (adapterPosition < 0 || adapterPosition >= itemCount) {
                return false
            }
            return true
        }

        /**
         * Zero flags turn off both drag and swipe for this holder.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val canDrag = canDrag(recyclerView, viewHolder)
            if (!canDrag) {
                return makeMovementFlags(0, 0)
            }
            return super.getMovementFlags(recyclerView, viewHolder)
        }

        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Source and target must both pass, so a row can't be dropped onto one from another
            // adapter or a stale position.
            val canDrag = canDrag(recyclerView, source) && canDrag(recyclerView, target)
            if (!canDrag) {
                return false
            }
            return super.onMove(recyclerView, source, target)
        }

        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            // Checked again here because data may have changed between onMove and onMoved.
            val canDrag = canDrag(recyclerView, viewHolder) && canDrag(recyclerView, target)
            if (!canDrag) {
                return
            }
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        }
    }
}
