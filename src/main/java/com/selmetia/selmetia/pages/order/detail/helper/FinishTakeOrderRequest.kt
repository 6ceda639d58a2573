/*
 * Sends the finish-order request using a progress dialog the caller has already shown, and
 * dismisses that dialog once the response arrives. On success it shows a toast and reloads the
 * order detail in the activity. For VIP users, when needShare is true, it then shows the
 * tail-payment share prompt.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import java.util.Objects

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

import org.dranetix.openid.ToastHelper

suspend fun finishTakeOrderRequest(detail: OrderDto.OrderDetail, type: Int, progressDialog: CommonProgressDialog, helper: OrderDetailInformationHelper, needShare: Boolean) {
    val apiOrderService: ApiOrderService = RequestTool.create(
        ApiOrderService::class.java
    )
    // The type is sent in its string form, so 1 becomes "1". requireNonNull throws before any
    // request is made if the id is null.
    val response =
        apiOrderService.finishOrder(
            ApiOrderService.FinishOrderParams(
                Objects.requireNonNull(
                    detail.id
                ), type.toString()
            )
        )

    // On failure only the dialog is dismissed, and the detail is not refreshed.
    if(response !is ApiResponse.Ok) {
        progressDialog.dismiss()
        return
    }
    response.data
    progressDialog.dismiss()
    ToastHelper.show("已完成拍摄")
    helper.activity.refreshOrderDetail()
    if(Session.sSession.userInfo.isVip && needShare) {
        val supportFragmentManager = helper.activity.supportFragmentManager
        val parcel = ShareTailPaymentDialog(helper)
        val fragment: BaseDialogFragment = CommonDialog()
        DataIntent.post(fragment, parcel)
        fragment.show(supportFragmentManager, "")
    }
}
