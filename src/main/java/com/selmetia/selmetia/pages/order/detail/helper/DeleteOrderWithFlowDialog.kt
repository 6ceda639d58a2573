/*
 * Confirms deletion of an order that has online transaction records. On confirm it sends a request
 * that moves the order to the trash rather than the plain delete request, using the same
 * progress-dialog and lifecycle-scope flow as the ordinary delete. The prompt the user sees is
 * built by obtainSpanned, which adds a red warning when offline refunds are involved. On success a
 * toast appears and the activity finishes.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import android.text.Html
import android.text.Spanned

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
 * 含有线上流水的订单删除
 */
class DeleteOrderWithFlowDialog(
    private val helper: OrderDetailInformationHelper,
    private val detail: OrderDto.OrderDetail
) : CommonDialog.Parcel(
    title = "提示",
    content = "当前订单包含线上流水，删除后将移入回收站，清除图片，但保留交易明细，是否删除？",
    positive = "确认",
    negative = "取消"
) {

    override fun obtainSpanned(): Spanned {
        // needOfflineRefund is compared with true, so null counts as false and the red clause is
        // left out. When it is true, the red refund clause is inserted right after the opening
        // phrase.
        return Html.fromHtml("当前订单包含线上流水" + (if (detail.needOfflineRefund == true) "<font color='#f44336'>且涉及线下退款</font>" else "") + "，删除后将移入回收站，清除图片，但保留交易明细，是否删除？")
    }

    override fun onPositive() {
        val supportFragmentManager = helper.activity.supportFragmentManager
        val progressDialog: CommonProgressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        progressDialog.defCancelable = true
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()

        helper.activity.lifecycleScope.launch {
            val apiOrderService: ApiOrderService = RequestTool.create(
                ApiOrderService::class.java
            )
            val response =
                apiOrderService.deleteOrderToTrash(
                    ApiOrderService.ChangeOrderStateParams(
                        detail.id
                    ))

            // A non-Ok response only dismisses the progress dialog, and the activity stays open.
            if(response !is ApiResponse.Ok) {
                progressDialog.dismiss()
                return@launch
            }
            response.data
            progressDialog.dismiss()
            ToastHelper.show("操作成功")
            helper.activity.finish()
        }
    }
}
