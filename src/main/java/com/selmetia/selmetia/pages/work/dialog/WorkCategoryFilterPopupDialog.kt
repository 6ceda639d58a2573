/*
 * Shows a dropdown PopupWindow under an anchor view that lists work categories as a tree, where
 * each row can hold its own nested RecyclerView of child categories using the same Adapter.
 * Tapping the anchor only calls onOpenRequested. Opening happens through show(), which rebuilds
 * the visible tree around selectedId, submits it, then scrolls and walks down the nested lists
 * with revealSelectedRow so the selected row is on screen. Rows read selectedId through a lambda
 * at bind time, so rows at every depth compare against the current value. When a container is
 * given, a result strip is inflated into it and bound to selectedFilterAdapter, whose remove
 * callback forwards the item's type byte.
 */
package com.selmetia.selmetia.pages.work.dialog

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsEditAdapter
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.databinding.ItemWorkFilterBinding
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.storage.UpToken
import com.qiniu.android.utils.MD5
import component.ui.module.recycler.MaxHeightRecyclerView
import org.dranetix.com.meizu.flyme.openidsdk.b

/**
 * 作品列表筛选对话框
 */
class WorkCategoryFilterPopupDialog(
    context: SelmeTiaActivity,
    val anchor: View,
    val onSelected: (WorkCategoryFilterItem) -> Unit,
    val onDismiss: () -> Unit,
    val onOpenRequested: () -> Unit,
    viewWorkFilterResultContainer: ViewGroup?,
    onRemoveSelectedFilter: (Byte) -> Unit,
) {
    /**
     * Id of the highlighted category, 0 by default. Rows and show() read it when they run, so
     * change it before calling show() or before rows rebind.
     */
    var selectedId: Int = 0

    val binding: DialogFilterBinding = DialogFilterBinding.inflate(LayoutInflater.from(context))

    /**
     * The last argument true makes the popup focusable. It is full width and as tall as its
     * content, and with a background set and outside touch enabled, a tap outside closes it and
     * fires the dismiss listener set in init.
     */
    val popup: PopupWindow = PopupWindow(
        binding.rootView as View,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    ).apply {
        elevation = 0f
        animationStyle = 0
        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // PopupWindow 尺寸会按内容测定，最大高度由 MaxHeightRecyclerView 控制。
        isOutsideTouchable = true
    }

    /**
     * selectedId is passed as a lambda, not a value, so this adapter and every nested child
     * adapter see later changes to the field.
     */
    val adapter = Adapter(onSelected = onSelected, selectedId = { selectedId })

    // 已选筛选结果条，仅在提供了容器时创建并加入容器
    val resultBinding: UpToken? = viewWorkFilterResultContainer?.let { container ->
        val view = LayoutInflater.from(context).inflate(R.layout.view_work_filter_result, container, false)
        container.addView(view)
        val root = view as LinearLayout
        // Each lookup throws with the resource name when the inflated layout lacks the id, so a
        // bad layout fails at construction rather than at first use.
        val rvWorkFilter = MathUtils.findChildViewById<RecyclerView>(view, R.id.rv_work_filter)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_work_filter)
            )
        val tvFilterCount = MathUtils.findChildViewById<TextView>(view, R.id.tv_filter_count)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_filter_count)
            )
        UpToken(root, rvWorkFilter, tvFilterCount, 12.toByte())
    }

    /**
     * The remove callback casts each tapped item to SelectedFilterItem, so only SelectedFilterItem
     * instances can go into this adapter, and it forwards that item's type.
     */
    val selectedFilterAdapter = WorkDetailCategoryTagsEditAdapter({ onRemoveSelectedFilter((it as SelectedFilterItem).type) }, 1.toByte())

    fun dismiss() {
        popup.dismiss()
    }

    /**
     * Walks a path of adapter positions, one per nesting level, into nested child lists. For
     * example, [2, 0, 3] means row 2 at the top, child 0 in its list, then grandchild 3, whose
     * frame is brought on screen. path must be non-empty because first() throws on an empty list.
     * Both callers guarantee this: show() checks isNotEmpty, and recursion only happens when size
     * > 1.
     */
    fun revealSelectedRow(recyclerView: RecyclerView, path: List<Int>) {
        val position = path.first()
        val vh = recyclerView.findViewHolderForAdapterPosition(position)
        // findViewHolderForAdapterPosition returns only attached holders, so a row that is not
        // laid out or is recycled off screen ends the walk silently.
        if (vh !is Adapter.VH) return

        if (path.size == 1) {
            (vh.binding.b as FrameLayout).apply {
                // The final level asks every scrolling ancestor to bring the whole frame into
                // view, immediately (true) rather than animated.
                requestRectangleOnScreen(Rect(0, 0, width, height), true)
            }
            return
        }
        (vh.binding.d as RecyclerView).also {
            // The child list may have just received a new adapter in onBindViewHolder and have no
            // holders yet, so the next step waits for its next layout pass.
            if (it.isLayoutRequested) {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener is removed first so later layouts of this list do not
                        // repeat the reveal.
                        v.removeOnLayoutChangeListener(this)

                        // The walk is skipped if the popup closed before the child list laid out.
                        if (popup.isShowing) {
                            revealSelectedRow(it, path.drop(1))
                        }
                    }

                })
            } else {
                revealSelectedRow(it, path.drop(1))
            }
        }
    }

    init {
        with(binding.filterRecycler as MaxHeightRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WorkCategoryFilterPopupDialog.adapter
            // With no item animator, submitList changes and expand-state rebinds apply without
            // item animations.
            itemAnimator = null
        }
        (binding.filterMask as View).setOnClickListener { dismiss() }
        popup.setOnDismissListener {
            onDismiss.invoke()
        }
        // This replaces any click listener already set on the anchor.
        anchor.setOnClickListener {
            onOpenRequested.invoke()
        }
        anchor.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            // The popup is closed when the anchor leaves its window, so it does not stay up
            // without its anchor.
            override fun onViewDetachedFromWindow(v: View) = dismiss()
        })
        (resultBinding?.accessKey as RecyclerView?)?.apply {
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
        }
        (resultBinding?.accessKey as RecyclerView?)?.apply {
            adapter = selectedFilterAdapter
        }
        (resultBinding?.accessKey as RecyclerView?)?.apply {
            itemAnimator = null
        }
    }

    /**
     * Item type for the result strip. type is the value handed to onRemoveSelectedFilter when the
     * item is removed.
     */
    data class SelectedFilterItem(
        val type: Byte,
        val title: String
    )

    /**
     * The same adapter class serves every depth. Each row with children builds a new Adapter with
     * the same callbacks, so clicks and highlighting behave alike down the tree.
     */
    class Adapter(
        val onSelected: (WorkCategoryFilterItem) -> Unit,
        val selectedId: () -> Int
    ) : BaseQuickAdapter<WorkCategoryFilterItem, Adapter.VH>() {

        override fun onBindViewHolder(holder: VH, position: Int, item: WorkCategoryFilterItem?) {
            // A null item leaves the row unbound.
            val category = item ?: return
            val workCount = category.count
            val list = category.children
            with(holder.binding) {
                val tvName = h as AppCompatTextView
                val root = a as ConstraintLayout
                val ivArrow = c as AppCompatImageView
                val tvCount = g as AppCompatTextView
                val rvChildrenFilter = d as RecyclerView

                tvName.text = category.name
                // For example, with selectedId 5, the row whose id is 5 gets 0xfff47175 and every
                // other row gets 0xFF666666. The Long literal is narrowed with toInt() to an ARGB
                // int.
                val color = if (category.id == selectedId()) {
                    0xfff47175
                } else {
                    0xFF666666
                }
                tvName.setTextColor(color.toInt())

                // A negative count hides the count view.
                tvCount.visibility = if (workCount >= 0) View.VISIBLE else View.GONE
                tvCount.text = "（${workCount}）"

                ivArrow.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                // The arrow turns 90 degrees when expanded. Rows without children hide both the
                // arrow and the child list.
                ivArrow.rotation = if (category.expanded) 90f else 0f
                rvChildrenFilter.visibility = if (category.expanded) View.VISIBLE else View.GONE
                // A recycled holder must not keep an earlier category's children, so a leaf clears
                // the adapter and a group gets a fresh adapter and list on every bind.
                if (list.isEmpty()) {
                    rvChildrenFilter.adapter = null
                } else {
                    rvChildrenFilter.layoutManager = LinearLayoutManager(root.context)
                    rvChildrenFilter.adapter = Adapter(onSelected, selectedId).apply {
                        submitList(list)
                    }
                }

                // The whole row is clickable, group rows included. This adapter never changes
                // expanded itself, so any expansion change comes from what onSelected does.
                root.setOnClickListener { onSelected.invoke(category) }
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The row is inflated with attachToRoot false because RecyclerView attaches holders
         * itself.
         */
        class VH(root: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(root.context).inflate(R.layout.work_manage_catogory_filter, root, false)
        ) {
            val binding: b

            init {
                val view = itemView
                // The helper returns Nothing, so each ?: branch type-checks as a throw that
                // carries the missing id's resource name.
                fun missing(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

                val frameLayout = MathUtils.findChildViewById<FrameLayout>(view, R.id.frame_layout)
                    ?: missing(R.id.frame_layout)
                val ivArrow = MathUtils.findChildViewById<AppCompatImageView>(view, R.id.iv_arrow)
                    ?: missing(R.id.iv_arrow)
                val rvChildrenFilter = MathUtils.findChildViewById<RecyclerView>(view, R.id.rv_children_filter)
                    ?: missing(R.id.rv_children_filter)
                val tvCount = MathUtils.findChildViewById<AppCompatTextView>(view, R.id.tv_count)
                    ?: missing(R.id.tv_count)
                val tvName = MathUtils.findChildViewById<AppCompatTextView>(view, R.id.tv_name)
                    ?: missing(R.id.tv_name)
                // The cast requires the layout's root view to be a ConstraintLayout.
                binding = b(view as ConstraintLayout, frameLayout, ivArrow, rvChildrenFilter, tvCount, tvName)
            }
        }
    }

    /**
     * Holder for one item of the result strip. The item layout's root must be a PBTextView, which
     * is passed as both arguments of ItemWorkFilterBinding.
     */
    class SelectedFilterAdapterVH(root: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(root.context).inflate(R.layout.item_work_filter, root, false)
            ?: throw NullPointerException("rootView")
    ) {
        val binding = (itemView as PBTextView).let { ItemWorkFilterBinding(it, it) }
    }

    fun show() {
        // 每次打开时按当前选中项重算展开层级，保证选中项所在路径可见。
        val allFilters = adapter.items
        // The path to selectedId in that tree is passed with the tree and depth 0 to
        // MD5.expandSelectedCategory, and the result replaces the list.
        val visibleFilters =
            MD5.expandSelectedCategory(MD5.selectedCategoryPath(selectedId, allFilters), allFilters, 0)
        adapter.submitList(visibleFilters)
        // The path is computed again against the list just submitted, because that list may differ
        // from the one the first path came from. An empty path skips all scrolling.
        val keyPath = MD5.selectedCategoryPath(selectedId, adapter.items)
        if (keyPath.isNotEmpty()) {
            // The top-level index is scrolled in at offset 0 first. Deeper steps need laid-out
            // holders, so they wait for the list's next layout.
            val filterRecycler = binding.filterRecycler as MaxHeightRecyclerView
            (filterRecycler.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(keyPath.first(), 0)
            filterRecycler.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // A one-shot listener, so later layouts do not jump back to the selection.
                    v.removeOnLayoutChangeListener(this)
                    revealSelectedRow(filterRecycler, keyPath)
                }
            })
        }
        // The popup opens below the anchor. requestLayout forces a layout pass, so the listener
        // above fires even when the list size did not change.
        popup.showAsDropDown(anchor)
        (binding.filterRecycler as MaxHeightRecyclerView).requestLayout()
    }
}
