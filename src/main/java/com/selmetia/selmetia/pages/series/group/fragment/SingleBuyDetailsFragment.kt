/*
 * Shows a series' single-buy orders in a refreshable list inside GroupBuyDetailsActivity. Unlike
 * the group-buy list, each doRequest call asks the order service again with the activity's series
 * id and its current single filter index. It records how many orders came back in listSize before
 * calling the activity's refreshNum. onEmpty switches between the list and an empty view, and
 * resumes after the first one trigger a refresh.
 */
package com.selmetia.selmetia.pages.series.group.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.databinding.FragmentUsingItemBinding
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0
import com.selmetia.selmetia.pages.series.group.GroupBuyDetailsActivity
import com.selmetia.selmetia.pages.series.group.adapter.SingleBuyDetailAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.ext.getOrNull

class SingleBuyDetailsFragment : ListFragment<OrderDto.OrderListItem, SingleBuyDetailAdapter>() {
    lateinit var binding: FragmentUsingItemBinding
    /**
     * Count of orders from the latest request; reset to 0 when the request fails.
     */
    var listSize = 0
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

    override fun initAdapter(): SingleBuyDetailAdapter {
        return SingleBuyDetailAdapter(null).apply {
            // The shared listener takes any item type; it reads this adapter's items as OrderDto.OrderListItem.
            @Suppress("UNCHECKED_CAST")
            setOnItemClickListener(
                OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(
                    this,
                    10
                ) as BaseQuickAdapter.OnItemClickListener<OrderDto.OrderListItem>
            )
        }
    }

    override suspend fun doRequest(page: Int, pageSize: Int): MutableList<OrderDto.OrderListItem>? {
        val orderService = RequestTool.create(ApiOrderService::class.java)
        val id = (requireActivity() as GroupBuyDetailsActivity).parcel.seriesId
        // Read on each call, so a refresh after the activity changes its single filter returns the
        // new subset.
        val index = (requireActivity() as GroupBuyDetailsActivity).singleFilterIndex.index
        // page and pageSize are not sent; the request carries the series id, the filter index,
        // fixed type 3 and sort 0.
        val result = orderService.getOrderList(
            ApiOrderService.GetOrderListParams(
                singleBuyGroupSid = id,
                type = 3,
                filterIndex = index,
                sort = 0
            )
        )
        val list = result.getOrNull()
        // Set before refreshNum is called, so that call runs with the count from this request
        // already stored.
        listSize = list?.size ?: 0
        (requireActivity() as GroupBuyDetailsActivity).refreshNum()
        // A failed request returns null to the base class; a successful one is copied into a
        // mutable list as the return type requires.
        return list?.toMutableList()
    }

    override fun onEmpty(isEmpty: Boolean) {
        // The first-loading placeholder is hidden whenever onEmpty runs, whatever the result.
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
        // Skips the first lazy resume; each later one reruns the full network request.
        if (!isFirstResume) {
            refresh()
        }
        isFirstResume = false
    }
}
