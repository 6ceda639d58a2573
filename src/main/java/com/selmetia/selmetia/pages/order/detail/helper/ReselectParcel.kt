/*
 * Supplies the title, message and button texts of the reselect confirmation to CommonDialog, and
 * on confirm sends clearSelect for this order's id. Only a successful reply reloads the order
 * screen through the helper's activity.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 重新选片：确认后清空客户的选片，并刷新订单详情。
 */
class ReselectParcel(
    private val helper: OrderDetailInformationHelper,
    private val detail: OrderDto.OrderDetail
) : CommonDialog.Parcel("提示", "点击确认，将允许客户重新进行选片", "确认", "取消") {

    /**
     * Nothing is sent until the user confirms.
     */
    override fun onPositive() {
        // detail.id must be non-null; the !! throws before the request is sent.
        API.ask(Order::class.java)
            .clearSelect(detail.id!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Any>() {
                override fun onSuccess(data: Any) {
                    // observeOn above delivers this callback on the main thread, so the activity
                    // can be refreshed directly.
                    helper.activity.refreshOrderDetail()
                }
            })
    }
}
