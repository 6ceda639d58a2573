/*
 * Builds the executor-management parcel from executor objects, passing their non-null ids with
 * orderId and limit.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import com.selmetia.selmetia.app.workbench.order.OrderExecutorManageActivity
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

class OrderDetailExecutorParcel(
    executors: ArrayList<OrderDto.OrderExecutor>, orderId: Long?, limit: Int
) : OrderExecutorManageActivity.Parcel(ArrayList(executors.mapNotNull { it.id }), orderId, limit)
