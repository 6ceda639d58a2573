package com.selmetia.selmetia.pages.order.detail.fragment

import android.view.View
import com.selmetia.selmetia.app.workbench.order.OrderExecutorManageActivity
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.utilities.android.DataIntent
import component.utilities.date.CalendarUtil

/**
 * Opens the executor management for the order with its current participants. The order id is
 * passed, so the change is saved to the server there, and the detail reloads when it resumes.
 */
class OrderDetailExecutorClickListener(
    private val detailInfo: OrderDto.OrderDetail,
    private val participators: List<OrderDto.OrderExecutor>,
    private val fragment: OrderDetailExecutorFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        // The execute time is sent in milliseconds; an order without one sends null.
        val executeTime = detailInfo.executeTime?.let { CalendarUtil.fromStringToChinaDate(it).time }
        context.startActivity(
            DataIntent.post(
                context,
                OrderExecutorManageActivity::class.java,
                OrderDetailExecutorParcel(ArrayList(participators), executeTime, detailInfo.id!!)
            )
        )
    }
}
