package com.selmetia.selmetia.pages.work

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.databinding.WorkManageBinding
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 作品管理页
 */
class WorkManageActivity : PageViewBindingActivity<WorkManageBinding>() {

    private fun refreshWork(
        query: WorkManageQuery,
        requestVersion: Int,
        scrollToTop: Boolean,
        previousIds: Set<Int>,
        locateNewWork: Boolean
    ) {
        lifecycleScope.launch {
            val resultRequest = async { requestWorks(query) }
            // Without a category filter the result list already serves as the category source
            val categoryRequest = if (query.categoryId == 0) {
                resultRequest
            } else {
                async { requestWorks(query.copy(keyword = null)) }
            }

            launch {
                val categoryResponse = categoryRequest.await()
                // Responses from a superseded request must not overwrite the category source.
                if (isActive && requestVersion == workRequestVersion) {
                    categorySourceWorks = categoryResponse.getOrNull()
                    updateOpenCategoryPopup()
                }
            }

            launch {
                // When the filters besides the keyword are not global, the total is fetched by a
                // separate request. Otherwise it is read from the category response.
                val count = if (!query.copy(keyword = null).isGlobal()) {
                    requestGlobalCount()
                } else {
                    val response = categoryRequest.await()
                    if (response is ApiResponse.Ok) {
                        response.pageInfo?.total ?: response.data.size
                    } else {
                        null
                    }
                }
                if (isActive && requestVersion == workRequestVersion) {
                    // -1 marks the total as unknown after a failed count request.
                    totalCount = count ?: -1
                }
            }

            val response = resultRequest.await()
            // Ignore results of a request that has been superseded by a newer one
            if (!isActive || requestVersion != workRequestVersion) return@launch

            if (response !is ApiResponse.Ok) {
                val message = if (response is ApiResponse.BizError) {
                    response.msg
                } else if (query.keyword != null) {
                    "搜索失败"
                } else {
                    "客片获取失败"
                }
                submitWorks(emptyList(), requestVersion, false) {
                    showEmpty("$message\n点击重试", null)
                    binding.workState.ivState.visibility = View.GONE
                    binding.workState.svState.setOnClickListener {
                        // Retrying reuses the same requestVersion, so the retry only applies while
                        // no newer request has started.
                        refreshWork(query, requestVersion, scrollToTop, previousIds, locateNewWork)
                    }
                }
                return@launch
            }

            val data = response.data
            // Without page info, the size of the returned list stands in for the total.
            val total = response.pageInfo?.total ?: data.size
            binding.llWorkFilterController.visibility = View.VISIBLE
            // The current position is kept only when the view is not scrolling to top, a previous
            // list existed, and the new list is non-empty.
            val keepPosition = !(scrollToTop || previousIds.isEmpty() || data.isEmpty())
            submitWorks(data, requestVersion, keepPosition) {
                if (data.isEmpty()) {
                    val title = if (query.isGlobal()) "您还未创建客片" else null
                    val subtitle = when {
                        query.keyword != null -> "搜索结果为空"
                        !query.isGlobal() -> "暂无符合条件的客片"
                        else -> "创建后可生成MV，并同步至网站和小程序"
                    }
                    showEmpty(title, subtitle)
                } else {
                    binding.workState.flState.visibility = View.GONE
                    binding.recycler.visibility = View.VISIBLE
                }
                changeOrder = false
                updateFilterResult(total)
                if (scrollToTop) {
                    binding.recycler.scrollToPosition(0)
                } else if (locateNewWork) {
                    // Scroll to the first work that was not in the list before
                    val index = data.indexOfFirst { !previousIds.contains(it.id) }
                    // A negative index means every work was already listed, so the view does not
                    // scroll.
                    if (index >= 0) {
                        binding.recycler.smoothScrollToPosition(index)
                    }
                }
            }
        }
    }

}
