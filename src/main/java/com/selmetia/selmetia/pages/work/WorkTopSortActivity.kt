package com.selmetia.selmetia.pages.work

import com.qiniu.android.utils.MD5
import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.ActivityWorkTopSortBinding
import com.selmetia.selmetia.pages.work.adapter.WorkTopSortAdapter
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterItem
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterPopupDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import com.selmetia.selmetia.tools.network.api.work.ApiWorkCategory
import com.selmetia.selmetia.tools.network.api.work.dto.WorkCategoryDto
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.dranetix.openid.a
import java.util.Collections

/**
 * 说明： 作品置顶区拖动排序页面
 */

class WorkTopSortActivity : SelmeTiaActivity() {
    private lateinit var binding: ActivityWorkTopSortBinding
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var filterCategoryView: View
    private lateinit var filterCategoryText: TextView
    private lateinit var filterCategoryIcon: ImageView
    private lateinit var categoryPopup: WorkCategoryFilterPopupDialog

    private var categoryId = 0
    private var categoriesLoaded = false

    /**
     * Builds the category names shown on a row, in the order of categoryIndex.namesByCategory. It
     * reads categoryIndex at bind time, so rows must be rebound whenever the index is replaced.
     */
    private val adapter = WorkTopSortAdapter { item ->
        val itemCategory = item.category
        // 作品所属的分类名称
        val categoryNames = categoryIndex.namesByCategory
            .filterTo(linkedMapOf()) { (categoryId, _) ->
                item.id in categoryIndex.workIdsByCategory[categoryId].orEmpty()
            }
        val itemCategoryId = itemCategory?.id
        // Falls back to the work's own category only when the index has no relation data for it
        // and it is not already listed. This keeps a name visible when the category list failed to
        // load.
        if (itemCategoryId != null &&
            itemCategoryId !in categoryIndex.categoriesWithRelations &&
            itemCategoryId !in categoryNames
        ) {
            val name = categoryIndex.namesByCategory[itemCategoryId] ?: itemCategory?.name
            // Blank names and the "全部" placeholder are never shown as a row tag.
            if (!name.isNullOrBlank() && name != "全部") {
                categoryNames[itemCategoryId] = name
            }
        }
        categoryNames.values.toList()
    }
    private val allItems = mutableListOf<WorkDto.TopWorkInfo>()
    private var categories: List<WorkCategoryDto.CategoryInfo> = emptyList()
    private var categoryIndex = WorkTopCategoryIndex(emptyList())
    private var categoryFilterIds: Set<Int> = emptySet()

    override fun getLayoutContent(): View {
        return ActivityWorkTopSortBinding.inflate(layoutInflater).also { binding = it }.root
    }

    override fun getLayoutRes(): Int = -1

    override fun getActivityTitle(): String = "置顶区排序"

    override fun initBaseData() {

        smartRefreshLayout = binding.rootView.findViewById(R.id.smart_refresh_layout)
        recyclerView = binding.rootView.findViewById(R.id.recycler_view)
        filterCategoryView = binding.rootView.findViewById(R.id.rl_filter_category)
        filterCategoryText = binding.rootView.findViewById(R.id.tv_filter_category)
        filterCategoryIcon = binding.rootView.findViewById(R.id.iv_filter_category)
        categoryPopup = WorkCategoryFilterPopupDialog(
            context = this,
            anchor = filterCategoryView,
            onSelected = ::selectCategory,
            onDismiss = { filterCategoryIcon.rotation = 0f },
            onOpenRequested = {
                if (categoriesLoaded) showCategoryPopup()
                else {
                    // The first popup opening before categories are loaded fetches them here. If
                    // the request fails, the popup does not open and the next tap tries again.
                    lifecycleScope.launch {
                        val result = RequestTool.create(ApiWorkCategory::class.java).getList(
                            ApiWorkCategory.ListParams(1)
                        )
                        if (result is ApiResponse.Ok) {
                            categories = result.data
                            categoryIndex = WorkTopCategoryIndex(categories)
                            categoriesLoaded = true
                            // Every row is rebound because the names it shows depend on the new
                            // categoryIndex.
                            adapter.notifyItemRangeChanged(0, adapter.itemCount)
                            showCategoryPopup()
                        }
                    }
                }
            },
            null,
            { },
        )

        // 刷新
        smartRefreshLayout.setEnableRefresh(false)
        // 加载更多
        smartRefreshLayout.setEnableLoadMore(false)
        // 越界拖动
        smartRefreshLayout.setEnableOverScrollDrag(false)
        // 列表
        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.adapter = adapter

        adapter.isStateViewEnable = true
        // 拖动后自动修改数据列表
        adapter.setOnDataMoved { fromPosition, toPosition ->
            val fromIndex = allItems.indexOfFirst { it.id == fromPosition }
            val toIndex = allItems.indexOfFirst { it.id == toPosition }
            if (fromIndex >= 0 && toIndex >= 0) Collections.swap(allItems, fromIndex, toIndex)
        }
        // Rows move only up and down. Swiping is off, so no row can be removed here.
        val touch = QuickDragAndSwipe().apply {
            setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
            setItemViewSwipeEnabled(false)
        }
        touch.attachToRecyclerView(recyclerView)
        touch.setDataCallback(adapter)

        lifecycleScope.launch {
            val fragmentManager = supportFragmentManager
            val loading = CommonProgressDialog()
            loading.defFragmentManager = fragmentManager
            loading.defCancelable = false
            loading.setProgressVisible(true)
            loading.setFullDialog(false)
            loading.show()
            // 加载数据 - 使用 async 并发加载
            val categoriesAsync = async {
                RequestTool.create(ApiWorkCategory::class.java).getList(ApiWorkCategory.ListParams(1)).getOrNull()
            }
            val topResult = RequestTool.create(ApiWork::class.java).getTopList(1)
            if (topResult !is ApiResponse.Ok) {
                // Without the top list the page has nothing to sort, so the pending category
                // request is dropped and the list stays empty.
                categoriesAsync.cancel()
                loading.dismiss()
                return@launch
            }
            val topList = topResult.data
            val loadedCategories = categoriesAsync.await()
            if (loadedCategories != null) {
                categories = loadedCategories
                categoryIndex = WorkTopCategoryIndex(categories)
                categoriesLoaded = true
            } else {
                a.show("分类获取失败，暂时仅显示已有分类")
            }
            // allItems holds the full order that gets saved. The adapter only ever receives a
            // filtered copy of it.
            allItems.clear()
            allItems += topList
            refreshList()

            loading.dismiss()
        }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存排序")
    }

    override fun onOptionsItemSelected(item: Int) {
        if (item == SelmeTiaConstantActivity.OPTION_ITEM_1){
            // Sequence indexes come from the position in allItems, not in the filtered view. For
            // example, three works save as 0, 1 and 2 even while a filter hides some of them.
            val items = ArrayList<CommonParams.SequenceItem>(allItems.size)
            allItems.forEachIndexed { index, topWorkInfo ->
                items += CommonParams.SequenceItem(topWorkInfo.id, index)
            }
            lifecycleScope.launch {  // 启动一个协程
                val fragmentManager = supportFragmentManager
                val progress = CommonProgressDialog()
                progress.defFragmentManager = fragmentManager
                progress.defCancelable = false
                progress.setProgressVisible(true)
                progress.setFullDialog(false)
                progress.show()
                //发送请求
                val result = RequestTool.create(ApiWork::class.java).modifyTopSequence(
                    ApiWork.ModifyTopSequenceParams(items)
                )
                // On failure only the dialog closes, so the page stays open and saving can be
                // retried.
                if (result !is ApiResponse.Ok) {
                    progress.dismiss()
                    return@launch
                }
                result.data
                progress.dismiss()
                a.show("保存成功")
                finish()
            }
        }
        else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun refreshList() {
        // An empty filter set means "全部". toList hands the adapter a separate list from allItems.
        val visibleItems = if (categoryFilterIds.isEmpty()) allItems.toList()
        else allItems.filter { categoryIndex.matches(it.id, categoryFilterIds) }
        adapter.submitList(visibleItems)
    }

    private fun selectCategory(item: WorkCategoryFilterItem) {
        categoryId = item.id
        categoryFilterIds = item.filterIds
        // Id 0 is the synthetic "全部" entry.
        filterCategoryText.text = if (categoryId == 0) "全部" else item.selectedName
        categoryPopup.dismiss()
        refreshList()
    }

    private fun showCategoryPopup() {
        categoryPopup.selectedId = categoryId
        val allCount = allItems.size
        // The synthetic "全部" entry counts every loaded work.
        val all = WorkCategoryFilterItem(0, "全部", allCount)
        // 是否已加入“全部”分类
        var hasAll = false
        val parentGroups = mutableListOf<WorkCategoryFilterItem>()
        categories.forEach { parent ->
            if (parent.name == "全部") {
                if (!hasAll) {
                    parentGroups += all
                    hasAll = true
                }
                return@forEach
            }
            val children = parent.childrens.orEmpty()
            // The parent's count covers works in the parent or in any of its children.
            val filterIds = mutableSetOf(parent.id)
            children.forEach { child -> filterIds += child.id }
            val childItems = children.map { child ->
                val childFilterIds = if (child.name == "全部") filterIds else setOf(child.id)
                WorkCategoryFilterItem(
                    id = child.id,
                    name = child.name,
                    count = countItems(childFilterIds),
                    filterIds = childFilterIds,
                    selectedName = if (child.name == "全部") parent.name else child.name,
                )
            }.filter { it.count > 0 }
            val count = countItems(filterIds)
            // Parents with no matching works are left out of the popup.
            if (count > 0) parentGroups += WorkCategoryFilterItem(
                id = parent.id,
                name = parent.name,
                children = childItems,
                count = count,
                filterIds = setOf(parent.id),
            )
        }
        // If the server sent no "全部" category, the synthetic one goes first.
        if (!hasAll) parentGroups.add(0, all)
        // A group is marked selected when one of its children is the current selection, so the
        // path to it can be expanded.
        val selectableCategories = parentGroups.map { group ->
            group.copy(expanded = group.children.any { it.id == categoryId })
        }
        val categorySelectedPath = MD5.selectedCategoryPath(categoryPopup.selectedId, selectableCategories)
        val categoryExpandedItems = MD5.expandSelectedCategory(categorySelectedPath, selectableCategories, 0)
        categoryPopup.adapter.submitList(categoryExpandedItems)

        // Tapping again while the popup is open closes it. onDismiss turns the arrow back to 0.
        if (categoryPopup.popup.isShowing) {
            categoryPopup.dismiss()
        } else {
            filterCategoryIcon.rotation = 180f
            categoryPopup.show()
        }
    }

    /**
     * Counts run over all loaded works, whatever filter is currently applied.
     */
    private fun countItems(filterIds: Set<Int>): Int = allItems.count {
        categoryIndex.matches(it.id, filterIds)
    }
}
