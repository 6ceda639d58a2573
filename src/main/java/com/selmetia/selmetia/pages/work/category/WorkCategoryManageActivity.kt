/*
 * Shows the user's work categories as an expandable two-level list loaded from the server, and
 * lets the user add, edit, move works out of, set visibility for, delete and reorder them.
 * refreshList loads the tree, keeps the raw server objects in two id maps for the row menus, and
 * builds adapter items whose expanded state comes from currentExpandedIds. onResume calls
 * refreshList, so changes made in other screens show up on return. The toolbar option first enters
 * sort mode and snapshots the list, and a second tap sends the new order; leaving sort mode
 * without a successful save restores the snapshot. refreshGeneration and isSavingSort stop stale
 * loads and repeated saves from disturbing the list while sorting.
 */
package com.selmetia.selmetia.pages.work.category

import com.selmetia.selmetia.pages.work.category.adapter.`WorkCategoryManageChildrenDragAdapter$Item`
import component.ui.widget.toolbar.`ToolbarView$Item`
import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ActivityWorkCategoryManageBinding
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageChildrenDragAdapter
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageDragAdapter
import com.selmetia.selmetia.pages.work.category.dialog.WorkCategoryPublicSettingDialog
import com.selmetia.selmetia.pages.work.category.dialog.WorkCategoryPublicSettingDialogParcel
import com.selmetia.selmetia.pages.work.common.WorkPublicSettingActivity
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent
import component.utilities.reflect.ObjectUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

class WorkCategoryManageActivity : SelmeTiaActivity() {

    /**
     * 当前排序修改是否已保存
     */
    var isSavedSort: Boolean = true
    /**
     * Set in getLayoutContent; every view access below reads through it, so that call must happen
     * before initViewBeforeDataIntent, or the lateinit read throws.
     */
    private lateinit var binding: ActivityWorkCategoryManageBinding
    /**
     * Assigned in onCreateOptionsMenu. Its label cycles from 排序 to 保存, to 保存中… while sending, and
     * back. Every writer assumes the menu already exists, because reading an unassigned lateinit
     * throws.
     */
    private lateinit var saveItem: `ToolbarView$Item`
    /**
     * Created in initViewBeforeDataIntent. Its isSortMode flag is the one record of which mode the
     * screen is in, and back handling, refreshList, the toolbar option and saveSortSequence all
     * read it.
     */
    lateinit var categoryAdapter: WorkCategoryManageDragAdapter
    /**
     * Bumped by every refreshList call and on entering sort mode. A load is applied only if its
     * captured value still matches, so with loads 3 and 4 both in flight, response 3 sees 4 and is
     * dropped.
     */
    private var refreshGeneration: Int = 0
    /**
     * True from the start of an order request until its coroutine ends, whether it succeeds or
     * fails. It blocks drags, a second save, the toolbar option and the batch visibility screen.
     */
    var isSavingSort: Boolean = false

    override fun getActivityTitle(): String {
        return "作品分类管理"
    }

    override fun getLayoutContent(): View {
        binding = ActivityWorkCategoryManageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * Server objects from the last applied load, keyed by category id. The row menus look up the
     * full object here by the adapter item's id and do nothing when it is missing. Each load
     * rebuilds the map rather than merging into it.
     */
    private val webOriginIdMap: MutableMap<Int, Categories.CategoryInfo> =
        linkedMapOf()
    /**
     * Same as webOriginIdMap, but for child categories of all parents, keyed by child id.
     */
    private val webOriginChildrenIdMap: MutableMap<Int, Categories.CategoryChildren> =
        linkedMapOf()
    /**
     * Snapshot of currentList, taken when sort mode starts and cleared when it ends.
     * switchNormalMode puts it back only when a drag happened and no save succeeded.
     */
    private var originalList: List<WorkCategoryManageDragAdapter.Item>? = null
    /**
     * The list last handed to the adapter, replaced as a whole by each load or snapshot restore.
     * Its size is the top-level count checked against the 40 limit.
     */
    var currentList: MutableList<WorkCategoryManageDragAdapter.Item> = mutableListOf()
    // 记录用户当前展开过的父分类 id
    val currentExpandedIds: MutableSet<Int> = linkedSetOf()

    override fun initViewBeforeDataIntent() {
        Toaster.fitNavBottom(binding.root)
        // In sort mode, back leaves sort mode and drops unsaved drags instead of closing the
        // screen.
        onBackPressedDispatcher.addCallback(this) {
            if (categoryAdapter.isSortMode) {
                switchNormalMode()
            } else {
                finish()
            }
        }

        binding.categoryRecyclerView.layoutManager = LinearLayoutManager(this)

        // The row callbacks drop taps that arrive without a parent item; the handlers then look up
        // the server objects themselves.
        categoryAdapter =
            WorkCategoryManageDragAdapter(
                onMoreOnclick = { info -> info?.let { onMoreClicked(it) } },
                onChildMoreOnclick = { info, childInfo -> info?.let { onChildMoreClicked(childInfo, it) } },
                onDragMoved = this::onDragMoved,
                // Rows stay put while a new order is being saved.
                canDrag = { !isSavingSort },
            )
        binding.categoryRecyclerView.adapter = categoryAdapter
        // Tapping a top-level row toggles its id in currentExpandedIds and reloads from the
        // server. New items take isExpanded from the set, so the expanded state survives every
        // later reload. In sort mode refreshList returns early, so a toggle made there shows only
        // on the next load.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            val info = categoryAdapter.getItem(position) ?: return@setOnItemClickListener
            if (currentExpandedIds.contains(info.id)) {
                currentExpandedIds.remove(info.id)
            } else {
                currentExpandedIds.add(info.id)
            }

            refreshList()
        }

        // Top-level rows can be dragged only vertically and never swiped; moves are reported to
        // categoryAdapter as the data callback.
        WorkCategoryManageDragAdapter.DragSwipe(isChild = false)
            .setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
            .setItemViewSwipeEnabled(false)
            .attachToRecyclerView(binding.categoryRecyclerView)
            .setDataCallback(categoryAdapter)

        binding.tvCategoryAdd.setOnClickListener {
            // The limit counts top-level categories only. With 40 already listed, the tap shows a
            // notice instead of opening the editor.
            if (currentList.size >= 40) {
                val dialog: BaseDialogFragment = CommonDialog()
                DataIntent.post(
                    dialog,
                    CommonDialog.Parcel("提示", "最多添加40个分类", null, "知道了"),
                )
                dialog.show(supportFragmentManager, "")
                return@setOnClickListener
            }
            val info = Categories.CategoryInfo()
            ObjectUtils.inflaterNullField(info)
            startActivity(DataIntent.post(this, WorkCategoryManageEditActivity::class.java, info))
        }

        binding.tvBatchVisible.setOnClickListener {
            // Batch visibility cannot be opened while an order is being sent.
            if (isSavingSort) {
                return@setOnClickListener
            }
            startActivity(Intent(this, WorkPublicSettingActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        saveItem = menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "排序")
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionsItemSelected(optionID: Int) {
        super.onOptionsItemSelected(optionID)
        if (optionID != SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            return
        }
        if (isSavingSort) {
            return
        }
        if (categoryAdapter.isSortMode) {
            saveSortSequence()
            return
        }
        // Invalidates any load still in flight, so it cannot replace the list after the snapshot
        // is taken.
        refreshGeneration++
        isSavedSort = true
        // Each item is copied together with its own children list, so reordering a category's
        // children in place during sorting leaves the snapshot unchanged.
        originalList = currentList.map { item -> item.copy(children = item.children.toMutableList()) }.toMutableList()
        saveItem.text = "保存"
        categoryAdapter.isSortMode = true
        // Every row is rebound so the adapter applies the new isSortMode.
        categoryAdapter.notifyDataSetChanged()
        // Adding is hidden and the tip shown for the whole of sort mode; switchNormalMode reverses
        // both.
        binding.tvCategoryAdd.visibility = View.GONE
        binding.tvCategoryTip.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns to the foreground, which is how results from the
        // edit, move and visibility screens appear here. In sort mode this does nothing.
        refreshList()
    }

    private fun onDragMoved() {
        // Passed to the adapter as onDragMoved. Any call marks the order as unsaved, even if the
        // row ends up where it started.
        isSavedSort = false
    }

    /**
     * 切换到普通模式
     */
    @SuppressLint("NotifyDataSetChanged")
    fun switchNormalMode() {
        // The snapshot is restored only when changes are unsaved. After a successful save
        // isSavedSort is already true, so the saved order stays on screen.
        if (!isSavedSort) {
            originalList?.let {
                currentList = it.toMutableList()
                categoryAdapter.submitList(currentList)
            }
            isSavedSort = true
        }
        // Clearing the snapshot ends sort mode state; the next entry takes a fresh one.
        originalList = null
        saveItem.text = "排序"
        categoryAdapter.isSortMode = false
        categoryAdapter.notifyDataSetChanged()
        binding.tvCategoryAdd.visibility = View.VISIBLE
        binding.tvCategoryTip.visibility = View.GONE
    }

    fun refreshList() {
        // No loads run in sort mode, so a server response cannot overwrite the order the user is
        // dragging.
        if (categoryAdapter.isSortMode) {
            return
        }
        // Pre-increment gives this request the new counter value, which the response check below
        // compares against.
        val generation = ++refreshGeneration
        API.ask(Categories::class.java)
            .workCategoryListV3
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : LoadingActivityObserver<List<Categories.CategoryInfo>>(this@WorkCategoryManageActivity) {
                    override fun onSuccess(
                        categories: List<Categories.CategoryInfo>,
                    ) {
                        // The response may arrive after the screen is finishing or destroyed, and
                        // is then thrown away.
                        if (isFinishing || isDestroyed) {
                            return
                        }
                        // Dropped if sort mode was entered or another load started after this one.
                        // For example, a request with generation 5 that returns after entering
                        // sort mode moved the counter to 6 is ignored.
                        if (categoryAdapter.isSortMode || generation != refreshGeneration) {
                            return
                        }
                        // Both maps are cleared before refilling, so ids deleted on the server no
                        // longer resolve in the menus.
                        webOriginIdMap.clear()
                        webOriginChildrenIdMap.clear()

                        val list =
                            categories.map { category ->
                                webOriginIdMap[category.id] = category

                                // A null children list from the server is treated as empty, and
                                // each child is recorded in the children map as it is converted.
                                val children =
                                    (category.childrens ?: emptyList()).map { child ->
                                        webOriginChildrenIdMap[child.id] = child
                                        `WorkCategoryManageChildrenDragAdapter$Item`(
                                            child.id,
                                            child.parent_id,
                                            child.work_count,
                                            child.public_count,
                                            child.name.orEmpty(),
                                        )
                                    }.toMutableList()

                                    // A parent's displayed counts use the totals only when it has
                                    // children: a category with children shows total_public_count
                                    // and total_work_count, and a leaf shows its own public_count
                                    // and work_count. workCount is always the category's own
                                    // count.
                                    WorkCategoryManageDragAdapter.Item(
                                    id = category.id,
                                    name = category.name.orEmpty(),
                                    workCount = category.work_count,
                                    totalPublicCount =
                                        if (children.isNotEmpty()) {
                                            category.total_public_count
                                        } else {
                                            category.public_count
                                        },
                                    totalWorkCount =
                                        if (children.isNotEmpty()) {
                                            category.total_work_count
                                        } else {
                                            category.work_count
                                        },
                                    coverUrl = category.cover_url.orEmpty(),
                                    children = children,
                                    isExpanded = currentExpandedIds.contains(category.id),
                                )
                            }

                        // The result becomes currentList and is submitted to the adapter as a
                        // whole.
                        currentList = list.toMutableList()
                        categoryAdapter.submitList(currentList)
                    }
                },
            )
    }

    /**
     * Builds a bottom menu for a child category. Both the server child and its parent must still
     * be in the maps from the last load, or the tap is ignored. A child holding works gets a move
     * entry, so its menu has four entries instead of three and the later indices shift by one;
     * onClick indices must stay in step with each array.
     */
    private fun onChildMoreClicked(
        childInfo: `WorkCategoryManageChildrenDragAdapter$Item`,
        info: WorkCategoryManageDragAdapter.Item,
    ) {
        val childrenItem = webOriginChildrenIdMap[childInfo.id] ?: return
        val wData = webOriginIdMap[info.id] ?: return

        if (childrenItem.work_count > 0) {
            val parcel =
                object : CommonBottomListDialog.Parcel(
                    *arrayOf(
                        "编辑",
                        "迁移至",
                        "设置可见范围",
                        "删除",
                    ),
                ) {
                    override val title: String? get() {
                        // Shows the name with publicCount/workCount, so 3 public of 5 gives
                        // Name（3/5）. It shows a plain 0 only when both are zero; workCount 0 with
                        // publicCount above 0 still shows the fraction.
                        return "${childInfo.name}（${
                            when {
                                childInfo.workCount == 0 && childInfo.publicCount == 0 -> "0"
                                else -> "${childInfo.publicCount}/${childInfo.workCount}"
                            }
                        }）"
                    }

                    override fun onClick(index: Int) {
                        when (index) {
                            0 -> {
                                startActivity(
                                    DataIntent.post(
                                        this@WorkCategoryManageActivity,
                                        WorkCategoryManageEditChildActivity::class.java,
                                        WorkCategoryManageEditChildActivity.Parcel()
                                            .also {
                                                it.categoryChildren = childrenItem
                                                it.categoryParent = wData
                                            },
                                    ),
                                )
                            }

                            1 -> {
                                // Move uses kind 0 in WorkCategoryMoveCallback, the kind that
                                // expects this activity.
                                onMoreMoveClick(
                                    categoryId = childrenItem.id,
                                    count = childrenItem.work_count,
                                    name = childrenItem.name,
                                )
                            }

                            2 -> {
                                onChildPublicSetting(childrenItem)
                            }

                            3 -> {
                                onChildMoreDelete(childrenItem)
                            }
                        }
                    }
                }
            val dialog: BaseDialogFragment = CommonBottomListDialog()
            DataIntent.post(dialog, parcel)
            dialog.show(supportFragmentManager, "")
        } else {
            // With no works there is nothing to move, so index 1 here is visibility and index 2 is
            // delete.
            val parcel =
                object : CommonBottomListDialog.Parcel(
                    *arrayOf(
                        "编辑",
                        "设置可见范围",
                        "删除",
                    ),
                ) {
                    override val title: String? get() {
                        return "${childInfo.name}（${
                            when {
                                childInfo.workCount == 0 && childInfo.publicCount == 0 -> "0"
                                else -> "${childInfo.publicCount}/${childInfo.workCount}"
                            }
                        }）"
                    }

                    override fun onClick(index: Int) {
                        when (index) {
                            0 -> {
                                startActivity(
                                    DataIntent.post(
                                        this@WorkCategoryManageActivity,
                                        WorkCategoryManageEditChildActivity::class.java,
                                        WorkCategoryManageEditChildActivity.Parcel()
                                            .also {
                                                it.categoryChildren = childrenItem
                                                it.categoryParent = wData
                                            },
                                    ),
                                )
                            }

                            1 -> {
                                onChildPublicSetting(childrenItem)
                            }

                            2 -> {
                                onChildMoreDelete(childrenItem)
                            }
                        }
                    }
                }
            val dialog: BaseDialogFragment = CommonBottomListDialog()
            DataIntent.post(dialog, parcel)
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Same menu pattern for a top-level category. Whether the move entry appears depends on the
     * category's own work_count, not the total that includes its children, so a parent whose works
     * all sit in children gets the four-entry menu.
     */
    private fun onMoreClicked(
        info: WorkCategoryManageDragAdapter.Item,
    ) {
        val wData = webOriginIdMap[info.id] ?: return

        if (wData.work_count > 0) {
            val parcel =
                object : CommonBottomListDialog.Parcel(
                    *arrayOf(
                        "编辑",
                        "添加子分类",
                        "设置可见范围",
                        "迁移至",
                        "删除",
                    ),
                ) {
                    override val title: String? get() {
                        // Unlike the child menu, the title uses the totals, so a parent's figure
                        // includes its children's works when it has any.
                        return "${info.name}（${
                            when {
                                info.totalWorkCount == 0 && info.totalPublicCount == 0 -> "0"
                                else -> "${info.totalPublicCount}/${info.totalWorkCount}"
                            }
                        }）"
                    }

                    // One color per entry, in array order. The fourth entry, 迁移至, is drawn in
                    // colorPrimary when the category has children and in textTitle otherwise. Only
                    // this five-entry menu overrides the colors.
                    override fun getTextColors(): IntArray {
                        return intArrayOf(
                            getColor(R.color.textTitle),
                            getColor(R.color.textTitle),
                            getColor(R.color.textTitle),
                            getColor(
                                if ((wData.childrens ?: emptyList()).isEmpty()) {
                                    R.color.textTitle
                                } else {
                                    R.color.colorPrimary
                                },
                            ),
                            getColor(R.color.textTitle),
                        )
                    }

                    override fun onClick(index: Int) {
                        when (index) {
                            0 -> {
                                startActivity(
                                    DataIntent.post(
                                        this@WorkCategoryManageActivity,
                                        WorkCategoryManageEditActivity::class.java,
                                        wData,
                                    ),
                                )
                            }

                            1 -> {
                                onMoreChildAddClicked(wData)
                            }

                            2 -> {
                                onPublicSetting(wData)
                            }

                            3 -> {
                                onMoreMoveClick(
                                    categoryId = wData.id,
                                    count = wData.work_count,
                                    name = wData.name,
                                )
                            }

                            4 -> {
                                onMoreDelete(wData)
                            }
                        }
                    }
                }
            val dialog: BaseDialogFragment = CommonBottomListDialog()
            DataIntent.post(dialog, parcel)
            dialog.show(supportFragmentManager, "")
        } else {
            // Menu without the move entry: indices are edit 0, add child 1, visibility 2, delete
            // 3.
            val parcel =
                object : CommonBottomListDialog.Parcel(
                    *arrayOf(
                        "编辑",
                        "添加子分类",
                        "设置可见范围",
                        "删除",
                    ),
                ) {
                    override val title: String? get() {
                        return "${info.name}（${
                            when {
                                info.totalWorkCount == 0 && info.totalPublicCount == 0 -> "0"
                                else -> "${info.totalPublicCount}/${info.totalWorkCount}"
                            }
                        }）"
                    }

                    override fun onClick(index: Int) {
                        when (index) {
                            0 -> {
                                startActivity(
                                    DataIntent.post(
                                        this@WorkCategoryManageActivity,
                                        WorkCategoryManageEditActivity::class.java,
                                        wData,
                                    ),
                                )
                            }

                            1 -> {
                                onMoreChildAddClicked(wData)
                            }

                            2 -> {
                                onPublicSetting(wData)
                            }

                            3 -> {
                                onMoreDelete(wData)
                            }
                        }
                    }
                }
            val dialog: BaseDialogFragment = CommonBottomListDialog()
            DataIntent.post(dialog, parcel)
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun onMoreChildAddClicked(
        categoryParent: Categories.CategoryInfo,
    ) {
        // The child limit is 40 per parent, counted from the children list of the last load; a
        // null list counts as zero.
        if ((categoryParent.childrens ?: emptyList()).size >= 40) {
            val dialog: BaseDialogFragment = CommonDialog()
            DataIntent.post(
                dialog,
                CommonDialog.Parcel("提示", "最多添加40个子分类", null, "知道了"),
            )
            dialog.show(supportFragmentManager, "")
            return
        }
        startActivity(
            DataIntent.post(
                this,
                WorkCategoryManageEditChildActivity::class.java,
                WorkCategoryManageEditChildActivity.Parcel()
                    .also {
                        // The child editor gets an empty CategoryChildren together with the parent
                        // it belongs to.
                        it.categoryChildren = Categories.CategoryChildren()
                        it.categoryParent = categoryParent
                    },
            ),
        )
    }

    /**
     * Visibility for a child opens only when its own work_count is above zero. The dialog's
     * onFinished reloads the list so the new public counts show.
     */
    private fun onChildPublicSetting(childrenItem: Categories.CategoryChildren) {
        if (childrenItem.work_count == 0) {
            ToastHelper.show("当前分类下无作品")
            return
        }
        val parcel =
            object : WorkCategoryPublicSettingDialogParcel(
                childrenItem.id,
                childrenItem.name,
                childrenItem.work_count,
            ) {
                override fun onFinished() {
                    refreshList()
                }
            }
        val dialog: BaseDialogFragment = WorkCategoryPublicSettingDialog()
        DataIntent.post(dialog, parcel)
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Deleting a top-level category is refused first when it has children, then when it has works
     * of its own, each with a notice. Only an empty leaf reaches the confirm dialog, whose
     * positive button sends the delete request and reloads on success.
     */
    private fun onMoreDelete(info: Categories.CategoryInfo) {
        if ((info.childrens ?: emptyList()).isNotEmpty()) {
            val dialog: BaseDialogFragment = CommonDialog()
            DataIntent.post(
                dialog,
                CommonDialog.Parcel("提示", "该分类下还有子分类，无法删除", "知道了", null),
            )
            dialog.show(supportFragmentManager, "")
            return
        }
        if (info.work_count > 0) {
            val dialog: BaseDialogFragment = CommonDialog()
            DataIntent.post(
                dialog,
                CommonDialog.Parcel("提示", "该分类下还有${info.work_count}个作品，无法删除", "知道了", null),
            )
            dialog.show(supportFragmentManager, "")
            return
        }
        val parcel =
            object : CommonDialog.Parcel("是否确认删除该分类？") {
                override fun onPositive() {
                    API.ask(Categories::class.java)
                        .deleteWorkCategory(info.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SelmeTiaActivity.LoadingActivityObserver<Any>(this@WorkCategoryManageActivity) {
                            override fun onSuccess(t: Any) {
                                refreshList()
                            }
                        })
                }
            }
        val dialog: BaseDialogFragment = CommonDialog()
        DataIntent.post(dialog, parcel)
        dialog.show(supportFragmentManager, "")
    }

    /**
     * A child has no children of its own, so only its work count can block deletion.
     */
    private fun onChildMoreDelete(info: Categories.CategoryChildren) {
        if (info.work_count > 0) {
            val dialog: BaseDialogFragment = CommonDialog()
            DataIntent.post(
                dialog,
                CommonDialog.Parcel("提示", "该分类下还有${info.work_count}个作品，无法删除", "知道了", null),
            )
            dialog.show(supportFragmentManager, "")
            return
        }
        val parcel =
            object : CommonDialog.Parcel("是否确认删除该子分类？") {
                override fun onPositive() {
                    API.ask(Categories::class.java)
                        .deleteWorkCategory(info.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SelmeTiaActivity.LoadingActivityObserver<Any>(this@WorkCategoryManageActivity) {
                            override fun onSuccess(t: Any) {
                                refreshList()
                            }
                        })
                }
            }
        val dialog: BaseDialogFragment = CommonDialog()
        DataIntent.post(dialog, parcel)
        dialog.show(supportFragmentManager, "")
    }

    /**
     * The check uses total_work_count, so a parent whose works all sit in its children can still
     * open the dialog.
     */
    private fun onPublicSetting(categoryInfo: Categories.CategoryInfo) {
        if (categoryInfo.total_work_count == 0) {
            ToastHelper.show("当前分类下无作品")
            return
        }
        val parcel =
            object : WorkCategoryPublicSettingDialogParcel(
                categoryInfo.id,
                categoryInfo.name,
                categoryInfo.total_work_count,
            ) {
                override fun onFinished() {
                    refreshList()
                }
            }
        val dialog: BaseDialogFragment = WorkCategoryPublicSettingDialog()
        DataIntent.post(dialog, parcel)
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Opens the category picker with a kind 0 WorkCategoryMoveCallback for the source category.
     * count and name only feed the text: name A and count 12 give 移动“A”分类中12个作品至, and count
     * appears again in the later confirm message.
     */
    private fun onMoreMoveClick(
        categoryId: Int,
        count: Int,
        name: String,
    ) {
        startActivity(
            DataIntent.post(
                this,
                WorkCategorySelectActivity::class.java,
                WorkCategoryMoveCallback(0, categoryId, count, this, "移动“$name”分类中${count}个作品至"),
            ),
        )
    }

    /**
     * Sends the whole displayed order in one request. A top-level item's sequence is its position
     * in the list, and a child's is its position inside its own parent, so values repeat across
     * levels: A with children a1 and a2, followed by B, yields A 0, a1 0, a2 1, B 1.
     */
    private fun saveSortSequence() {
        if (isSavingSort) {
            return
        }
        // Together with the guard above, this makes a second tap, or a call outside sort mode, do
        // nothing.
        if (!categoryAdapter.isSortMode) {
            return
        }
        val sequenceList = mutableListOf<CommonParams.SequenceItem>()
        // Reads the adapter's current items, which carry the dragged order.
        categoryAdapter.items.forEachIndexed { index, information ->
            sequenceList.add(
                CommonParams.SequenceItem(
                    id = information.id,
                    sequence = index,
                ),
            )
            information.children.forEachIndexed { childIndex, childInformation ->
                sequenceList.add(
                    CommonParams.SequenceItem(
                        id = childInformation.id,
                        sequence = childIndex,
                    ),
                )
            }
        }
        // The flag is set before launching, so drags and repeated taps stop at once.
        isSavingSort = true
        saveItem.text = "保存中…"
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            try {
                val response = RequestTool.create(ApiWork::class.java)
                    .modifyWorkCategorySequence(
                        ApiWork.ModifyWorkCategorySequenceParams(
                            ids = sequenceList,
                        ),
                    )
                // On success isSavedSort is set first, so switchNormalMode keeps the new order
                // instead of restoring the snapshot. Any other response leaves sort mode and the
                // dragged order in place for a retry.
                when (response) {
                    is ApiResponse.Ok -> {
                        response.data
                        isSavedSort = true
                        switchNormalMode()
                        ToastHelper.show("保存成功")
                    }
                    else -> {
                        ToastHelper.show("保存失败，当前排序已保留，请重试")
                    }
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown rather than reported as a failed save, so the coroutine
                // ends without a toast when the scope goes away.
                throw error
            } catch (error: Exception) {
                // Any other thrown error shows the same message as a non-Ok response and keeps
                // sort mode.
                ToastHelper.show("保存失败，当前排序已保留，请重试")
            } finally {
                // Runs on every outcome. The 保存 label comes back only if the screen is still in
                // sort mode, because after a success switchNormalMode has already set 排序.
                isSavingSort = false
                if (categoryAdapter.isSortMode) {
                    saveItem.text = "保存"
                }
            }
        }
    }
}
