/*
 * Pages a RecyclerView from the subclass's suspend doRequest, driven by SmartRefreshHelper through
 * the inner RefreshCallback. initDataLazy wires the layout manager, adapter and helper. The
 * callback's doRequest then merges each page into the shared list, toggles load-more, reports
 * emptiness through onEmpty and submits a copy to the adapter. refresh and silentRefresh only act
 * after that setup.
 */
package com.selmetia.selmetia.base.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.pages.customer.fragment.CustomerCheckedFragment
import com.selmetia.selmetia.pages.customer.fragment.CustomerSMSRecordFragment
import com.selmetia.selmetia.tools.view.SmartRefreshHelper
import com.selmetia.selmetia.tools.view.`SmartRefreshHelper$Callback`
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import kotlinx.coroutines.launch

abstract class ListFragment<I : Any, A : BaseQuickAdapter<I, *>> : BasePagerFragment() {

    protected lateinit var adapter: A
    private lateinit var refreshHelper: SmartRefreshHelper

    abstract fun getSmartRefreshView(): SmartRefreshLayout
    abstract fun getRecyclerView(): RecyclerView
    private var isEnableLoadMore = true

    /**
     * All pages loaded so far; the adapter only ever receives copies of it.
     */
    val list = ArrayList<I>()

    abstract fun initAdapter(): A

    abstract fun onEmpty(empty: Boolean)

    open fun enableRefresh() = this !is CustomerCheckedFragment

    open fun enableLoadMore() = this !is CustomerSMSRecordFragment

    open fun getDefaultPageSize() = 20

    open fun onListChanged() {}

    /**
     * A null result marks failure; an empty list means no items.
     */
    abstract suspend fun doRequest(
        page: Int,
        size: Int
    ): List<I>?

    override fun initDataLazy() {
        getRecyclerView().layoutManager = LinearLayoutManager(requireContext())
        // The adapter is set before the helper starts, since RefreshCallback writes to it.
        adapter = initAdapter()
        getRecyclerView().adapter = adapter
        refreshHelper = SmartRefreshHelper(RefreshCallback())
        refreshHelper.initView(getSmartRefreshView())
        refreshHelper.initRequest()
        // Kept so a later full page restores load-more only if the subclass allows it.
        isEnableLoadMore = enableLoadMore()
        if (!isEnableLoadMore) {
            getSmartRefreshView().setEnableLoadMore(false)
        }
    }

    private inner class RefreshCallback : `SmartRefreshHelper$Callback` {

        override fun getRequestPageStart() = 1

        override fun getRequestPageSize() = getDefaultPageSize()

        override fun isOverScrollAble() = true

        override fun isRefreshAble() = enableRefresh()

        override fun isLoadMoreAble() = enableLoadMore()

        override fun doRequest(
            pageStart: Int,
            pageSize: Int,
            isRefresh: Boolean
        ) {
            lifecycleScope.launch {
                val result = this@ListFragment.doRequest(pageStart, pageSize)

                // A null result keeps the current list, reports empty and ends the request as
                // failed, so the page does not advance.
                if (result == null) {
                    onEmpty(true)
                    refreshHelper.finishRequest(pageStart, -1)
                    return@launch
                } else {
                    // A refresh replaces the list; load-more appends.
                    if (isRefresh) list.clear()
                    list.addAll(result)
                    onListChanged()

                    // Compares the total loaded against page times size, which relies on pages
                    // starting at 1: page 2 of size 20 with 35 items gives 35 < 40, so this was
                    // the last page.
                    if (list.size < pageStart * pageSize) {
                        getSmartRefreshView().setEnableLoadMore(false)
                    } else {
                        getSmartRefreshView().setEnableLoadMore(isEnableLoadMore)
                    }

                    // When the list is empty, no list is submitted, so the adapter keeps its
                    // previous items.
                    if (list.isEmpty()) {
                        onEmpty(true)
                    } else {
                        onEmpty(false)
                        adapter.submitList(list.toList())
                    }
                }

                refreshHelper.finishRequest(pageStart, pageSize)
            }
        }

    }

    fun refresh() {
        // Does nothing before initDataLazy has run.
        if (this::refreshHelper.isInitialized) {
            refreshHelper.refresh()
        }
    }

    fun silentRefresh() {
        if (!this::adapter.isInitialized) return
        viewLifecycleOwner.lifecycleScope.launch {

            // Reloads at least everything already shown in one request: with 45 items loaded and a
            // page size of 20, it asks page 1 for 45.
            val size = list.size.coerceAtLeast(getDefaultPageSize())

            val result = doRequest(1, size)
            // A failed reload leaves the list untouched, and neither the load-more state nor the
            // helper is updated.
            if (result != null) {
                list.clear()
                list.addAll(result)

                onListChanged()

                if (list.isEmpty()) {
                    onEmpty(true)
                } else {
                    onEmpty(false)
                    adapter.submitList(list.toList())
                }
            }
        }
    }

}
