/*
 * Asks the user to confirm deleting an ordinary order, and on confirm sends the delete request for
 * the order's id while a progress dialog is shown. The request runs in the activity's lifecycle
 * scope, so its lifetime is tied to that activity. On success the user sees a toast and the
 * activity closes.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import androidx.lifecycle.lifecycleScope

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

import component.network.data.ApiResponse

import kotlinx.coroutines.launch

import org.dranetix.openid.ToastHelper

/**
 * 普通订单删除
 */
class DeleteOrderDialog(
    private val helper: OrderDetailInformationHelper,
    private val detail: OrderDto.OrderDetail
) : CommonDialog.Parcel(
    title = "提示",
    content = "删除后将清空相关数据和交易明细，是否删除？",
    positive = "确认",
    negative = "取消"
) {

    override fun onPositive() {
        val supportFragmentManager = helper.activity.supportFragmentManager
        val progressDialog: CommonProgressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        // The progress dialog is cancelable, so the user may dismiss it while the request is still
        // running.
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()

        helper.activity.lifecycleScope.launch {
            val apiOrderService: ApiOrderService = RequestTool.create(
                ApiOrderService::class.java
            )
            val response =
                apiOrderService.deleteOrder(
                    ApiOrderService.ChangeOrderStateParams(
                        detail.id
                    ))

            // On any non-Ok response only the progress dialog is dismissed, and the activity stays
            // open.
            if(response !is ApiResponse.Ok) {
                progressDialog.dismiss()
                return@launch
            }
            response.data
            progressDialog.dismiss()
            ToastHelper.show("删除成功")
            helper.activity.finish()
        }
    }
}
