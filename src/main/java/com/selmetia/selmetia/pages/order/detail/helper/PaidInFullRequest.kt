/*
 * Finishes a shoot in two steps: it loads the order detail again, then shows one of two sheets
 * based on the fresh reply's finalTag rather than on the detail passed in. An unsettled final
 * payment opens the back-pay status sheet with a PaidInFullListener wrapping the helper. Any other
 * reply opens a CommonDialog carrying FinishShootingDialog(helper) to confirm the finish.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailBackPayStatusDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

/**
 * 完成拍摄：先取最新的订单详情。尾款未结算时让用户选择线下已收或分享给客户支付，否则直接确认完成拍摄。
 * Must be called from a coroutine; the caller shows progressDialog first, and it is dismissed on
 * both response paths.
 */
suspend fun paidInFullRequest(progressDialog: CommonProgressDialog, helper: OrderDetailInformationHelper, detail: OrderDto.OrderDetail) {
    // The order id must be non-null; the request takes only that id, so any other fields of the
    // passed detail play no part in the choice below.
    val response = RequestTool.create(ApiOrderService::class.java).getOrderDetail(CommonParams.Id(detail.id!!))
    // The progress dialog is dismissed before the result check, so a failed reply does not leave
    // it on screen.
    progressDialog.dismiss()
    // On a failed reply the function stops here and shows neither sheet.
    if (response !is ApiResponse.Ok) return
    val supportFragmentManager = helper.activity.supportFragmentManager
    // A null finalTag counts as settled, as in changeOrderState3011.
    if (response.data.finalTag.orEmpty().contains("未结算")) {
        val fragment: BaseDialogFragment = OrderDetailBackPayStatusDialog()
        // The listener parcel is posted to the fragment before show, so the sheet can reach the
        // helper once the user answers.
        DataIntent.post(fragment, OrderDetailBackPayStatusDialog.Parcel(PaidInFullListener(helper)))
        fragment.show(supportFragmentManager, "")
    } else {
        val fragment: BaseDialogFragment = CommonDialog()
        // FinishShootingDialog is the parcel for the plain confirmation dialog.
        DataIntent.post(fragment, FinishShootingDialog(helper))
        fragment.show(supportFragmentManager, "")
    }
}
