/*
 * Shows a series' group-buy orders in a refreshable list inside GroupBuyDetailsActivity. The base
 * ListFragment calls doRequest for data. The first successful call downloads the orders for the
 * activity's series id and keeps them in groupBuyList. Each later call only filters that kept copy
 * by the activity's current group filter. After each load the activity's refreshNum is called, and
 * onEmpty switches between the list and an empty view.
 */
package com.selmetia.selmetia.pages.series.group.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.databinding.FragmentUsingItemBinding
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0
import com.selmetia.selmetia.pages.series.group.GroupBuyDetailsActivity
import com.selmetia.selmetia.pages.series.group.adapter.GroupBuyDetailAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.series.ApiGroupBuy
import com.selmetia.selmetia.tools.network.api.series.dto.GroupBuyDto
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.ext.getOrNull

class GroupBuyDetailsFragment : ListFragment<GroupBuyDto.OrderForGroupBuy, GroupBuyDetailAdapter>() {
    lateinit var binding: FragmentUsingItemBinding
    /**
     * Holds the unfiltered orders once a request succeeds and stays uninitialized until then;
     * doRequest checks that state to decide whether to hit the network.
     */
    lateinit var groupBuyList: List<GroupBuyDto.OrderForGroupBuy>

    /**
     * Set to false after the first onResumeLazy call, so only later resumes trigger a refresh.
     */
    private var isFirstResume = true

    override fun getLayoutContent(): View {
        binding = FragmentUsingItemBinding.inflateGroupBuyDetail(layoutInflater)
        return binding.rootView
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recycler
    }

    override fun getSmartRefreshView(): SmartRefreshLayout {
        return binding.refresh
    }

    /**
     * The whole list comes from one request and page and pageSize are never used, so paging is
     * switched off.
     */
    override fun enableLoadMore(): Boolean {
        return false
    }

    override fun initAdapter(): GroupBuyDetailAdapter {
        return GroupBuyDetailAdapter(null).apply {
            // The shared listener takes any item type; it reads this adapter's items as GroupBuyDto.OrderForGroupBuy.
            @Suppress("UNCHECKED_CAST")
            setOnItemClickListener(
                OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(
                    this,
                    9
                ) as BaseQuickAdapter.OnItemClickListener<GroupBuyDto.OrderForGroupBuy>
            )
        }
    }

    override suspend fun doRequest(page: Int, pageSize: Int): MutableList<GroupBuyDto.OrderForGroupBuy>? {
        // 避免后续再次请求
        if (!::groupBuyList.isInitialized) {
            val series = RequestTool.create(ApiGroupBuy::class.java)
            val id = (requireActivity() as GroupBuyDetailsActivity).parcel.seriesId
            // A failed request is not cached, so a later refresh requests the list again.
            groupBuyList = series.listGroupBuyOrder(ApiGroupBuy.ListGroupBuyOrder(seriesId = id)).getOrNull()
                ?: return null
        }
        // Index 0 keeps every order; any other value keeps only orders whose groupBuyStatus equals
        // it, e.g. index 2 over statuses 1, 2, 2 yields two orders.
        val index = (requireActivity() as GroupBuyDetailsActivity).groupFilterIndex.index
        // Filters into a fresh ArrayList, so the kept list is never changed and a different filter
        // can be applied to it again later.
        val result = groupBuyList.filterTo(ArrayList()) {
            index == 0 || it.groupBuyStatus == index
        }
        (requireActivity() as GroupBuyDetailsActivity).refreshNum()
        return result
    }

    override fun onEmpty(isEmpty: Boolean) {
        // The first-loading placeholder is hidden whenever onEmpty runs, whether or not the result
        // is empty.
        binding.llFirstLoading.visibility = View.GONE
        if (isEmpty) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.refresh.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.refresh.visibility = View.VISIBLE
        }
    }

    override fun onResumeLazy() {
        // Later resumes reload; once groupBuyList is set this only refilters the kept orders and
        // makes no new request.
        if (!isFirstResume) {
            refresh()
        }
        isFirstResume = false
    }
}
