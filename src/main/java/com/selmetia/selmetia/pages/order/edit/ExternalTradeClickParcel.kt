/*
 * Receives the items committed on the external trade consume screen and turns each into an
 * OrderExternalTrade with its id, amount, title and date. It then asks the edit activity to redraw
 * with that list. maxCount is forwarded to the parent Parcel.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

class ExternalTradeClickParcel(
    private val activity: OrderEditActivity, maxCount: Int
) : OrderExternalTradeConsumeActivity.Parcel(maxCount, null) {

    override fun onCommit(items: MutableList<OrderExternalTradeConsumeAdapterItem>) {
        val tradeItems = items.map { item ->
            OrderDto.OrderExternalTrade(
                item.id,
                item.amount,
                item.title,
                item.date,
            )
        }.toMutableList()
        activity.redrawExternalTrade(tradeItems)
    }
}
