/*
 * Handles the external trade commit for an existing order. It is built with the order id and no
 * preset trades, and it ignores the committed list. Instead it asks the detail activity to reload
 * the order.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailDecorateFragment
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem

/**
 * 外部订单选择监听
 */
class OrderCreateExternalTradeRefresh(
    private val fragment: OrderDetailDecorateFragment,
    orderId: Int
) : OrderExternalTradeConsumeActivity.Parcel(orderId, null) {

    override fun onCommit(externalTrade: MutableList<OrderExternalTradeConsumeAdapterItem>) {
        fragment.detailActivity.refreshOrderDetail()
    }

}
