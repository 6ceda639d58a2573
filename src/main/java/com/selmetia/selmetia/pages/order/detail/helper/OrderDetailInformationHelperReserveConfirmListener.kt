package com.selmetia.selmetia.pages.order.detail.helper

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

/**
 * 确认预约前的提示：确认后按订单详情的确认接单流程提交（api/p/order/reverse/confirm）。
 */
class OrderDetailInformationHelperReserveConfirmListener(
    private val helper: OrderDetailInformationHelper,
    private val detail: OrderDto.OrderDetail
) : CommonDialog.Parcel("提示", "是否确认该订单？", "确认", "取消") {

    override fun onPositive() {
        // confirmOrder reads the helper's current detail; detail is the one the dialog was opened
        // for, and both are the loaded order.
        helper.confirmOrder()
    }
}
