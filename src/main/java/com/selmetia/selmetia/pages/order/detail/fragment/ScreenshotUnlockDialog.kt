/*
 * Confirmation dialog for a screenshot-locked order. The positive button sends the order id with
 * lock state 0 to the server, and on success asks the detail activity to reload so refreshData
 * rebuilds the banner. detailInfo.id!! throws before any request if the order has no id, and
 * request errors are only printed.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import io.reactivex.android.schedulers.AndroidSchedulers

class ScreenshotUnlockDialog(
    val fragment: OrderDetailTopStatusTipsFragment,
    val detailInfo: OrderDto.OrderDetail
) : CommonDialog.Parcel("当前订单因客户选片时截图，已被锁定，您可解锁恢复至选片状态，是否解锁?", "解锁", "取消") {

    override fun onPositive() {
        API.ask(Order::class.java)
            .modifyScreenshotLockState(HashMap<String, Any>().apply {
                put("order_id", detailInfo.id!!)
                put("screenshot_lock_state", 0)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                fragment.detailActivity.refreshOrderDetail()
            }, { it.printStackTrace() })

    }
}
