/*
 * Shows the list of orders in the recycle bin through the shared ListFragment paging flow, which
 * gets rows from doRequest and views from the other overrides. binding is assigned only in
 * getLayoutContent, so every override that reads it must run after that call. doRequest ignores
 * paging and writes the server's total into the header. onEmpty switches between the empty view
 * and the list, and onResumeLazy reloads on every lazy resume except the first.
 */
package com.selmetia.selmetia.pages.order.center.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.databinding.FragmentOrderCenterTrashBinding
import com.selmetia.selmetia.pages.order.center.adapter.OrderCenterAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.ext.pageOrNull

class OrderTrashCenterFragment: ListFragment<OrderDto.OrderListItem, OrderCenterAdapter>() {
    private var isFirstResume = true
    private lateinit var binding: FragmentOrderCenterTrashBinding

    override suspend fun doRequest(pageNum: Int, pageSize: Int): List<OrderDto.OrderListItem>? {
        // The request does not use pageNum or pageSize. apply runs before ?.data is taken, so the
        // header can update even when the data list is null.
        return RequestTool.create(ApiOrderService::class.java).getOrderTrashList().pageOrNull().apply {
            if (this?.pageInfo?.total != null) {
                // Runs only when a total is present; a total of 5 shows "共5个回收站订单".
                binding.tvTopCount.text = "共${this.pageInfo?.total}个回收站订单"
            }
        }?.data
    }

    override fun getSmartRefreshView(): SmartRefreshLayout = binding.srlRefresh

    override fun onEmpty(isEmpty: Boolean) {
        // The first-loading placeholder is hidden whatever the result.
        binding.llFirstLoading.visibility = View.GONE
        if (isEmpty) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.srlRefresh.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.srlRefresh.visibility = View.VISIBLE
        }
    }

    /**
     * The first lazy resume only clears the flag; each later resume calls refresh.
     */
    override fun onResumeLazy() {
        if (!isFirstResume) {
            refresh()
        }
        isFirstResume = false
    }

    override fun getRecyclerView(): RecyclerView = binding.recycler

    override fun getLayoutContent(): View {
        binding =
            FragmentOrderCenterTrashBinding.inflate(
                layoutInflater,
                null,
                false
            )
        return binding.root
    }

    override fun initAdapter(): OrderCenterAdapter {
        return OrderCenterAdapter(requireActivity()!!)
    }
}
