/*
 * Confirmation dialog that unlocks the customer's selection. Confirming sends lockJiapianPayment
 * with the order id and 0, and only a non-null result triggers a refresh of the order detail.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.ext.getOrNull
import kotlinx.coroutines.launch
import org.dranetix.openid.a

class UnlockClickDialog(
    private val fragment: OrderDetailUnlockBarFragment,
    private val orderId: Int,
) : CommonDialog.Parcel(
    "解锁顾客选片",
    "解锁后，顾客可重选选片，是否确认?",
    "确认",
    "取消"
) {

    /**
     * A failed request gives null from getOrNull, so the page is not refreshed and no success
     * message appears.
     */
    override fun onPositive() {
        fragment.detailActivity.lifecycleScope.launch {
            RequestTool.create(ApiOrderService::class.java)
                .lockJiapianPayment(ApiOrderService.LockJiapianPaymentParams(orderId, 0))
                .getOrNull()?.also {
                    a.showSuccess("解锁成功")
                    fragment.detailActivity.refreshOrderDetail()
                }
        }
    }
}
