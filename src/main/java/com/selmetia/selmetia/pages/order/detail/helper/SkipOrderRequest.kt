package com.selmetia.selmetia.pages.order.detail.helper

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.data.ApiResponse

/**
 * 跳过此订单（跳过上传底片）。Must be called from a coroutine; the caller shows progressDialog
 * first, and it is dismissed on both response paths. The detail is reloaded after a success.
 */
suspend fun skipOrderRequest(progressDialog: CommonProgressDialog, helper: OrderDetailInformationHelper, detail: OrderDto.OrderDetail) {
    val response = RequestTool.create(ApiOrderService::class.java).skipOrder(CommonParams.Id(detail.id!!))
    progressDialog.dismiss()
    if (response is ApiResponse.Ok) {
        helper.activity.refreshOrderDetail()
    }
}
