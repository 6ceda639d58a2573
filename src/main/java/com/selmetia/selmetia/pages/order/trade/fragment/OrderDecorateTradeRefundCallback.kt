package com.selmetia.selmetia.pages.order.trade.fragment

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.data.ApiResponse
import kotlinx.coroutines.launch
import org.dranetix.openid.a

/**
 * Runs when a decorate trade refund is confirmed: cancels the income of the row, then reloads the
 * list. The refund dialog hands over whether it is a refund only; otherwise the selection state is
 * to be updated (need_update_state), letting the customer select again.
 */
class OrderDecorateTradeRefundCallback(
    private val fragment: OrderDecorateTradeFragment,
    private val orderDecorateItem: OrderDto.DecorateItem
) : (Boolean) -> Unit {

    override fun invoke(isOnlyRefund: Boolean) {
        fragment.lifecycleScope.launch {
            val childFragmentManager = fragment.childFragmentManager
            val progressDialog = CommonProgressDialog()
            progressDialog.defFragmentManager = childFragmentManager
            progressDialog.defCancelable = true
            progressDialog.show(true, false)
            val service = RequestTool.create(ApiOrderService::class.java)
            val res = service.cancelIncomeDecorate(
                ApiOrderService.CancelIncomeDecorateParams(
                    fragment.orderId,
                    orderDecorateItem.id!!,
                    fragment.orderState,
                    !isOnlyRefund,
                )
            )
            // The progress dialog is dismissed on both the failure path and the
            // success path, so it never stays on screen after the call returns.
            if (res !is ApiResponse.Ok) {
                progressDialog.dismiss();return@launch
            }
            res.data
            progressDialog.dismiss()
            a.show("操作成功")
            // Reloading the list makes the refunded row rebind with its new
            // refundTrade and canRefund values.
            fragment.refresh()
        }
    }
}
