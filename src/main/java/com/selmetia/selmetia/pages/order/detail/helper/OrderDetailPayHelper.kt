/*
 * Lets the order detail screen open a payment-method dialog and confirm payment for the current
 * order. openPayDialog hands this helper to the dialog through a DataIntent parcel.
 * postOrderConfirm shows a cancelable progress dialog, calls confirmPayment in the activity's
 * lifecycle scope, and reloads the order detail on success.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailUserPayWayDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.data.ApiResponse
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch

class OrderDetailPayHelper(activity: OrderDetailActivity) : AbsOrderDetailHelper(activity) {

    fun openPayDialog() {
        activity.let {
            val fragment = OrderDetailUserPayWayDialog()
            DataIntent.post(fragment, OpenPayDialogParcel(this))
            fragment.show(it.supportFragmentManager, "")
        }
    }

    /**
     * Does nothing while the activity has no detailInfo; type is sent as its decimal string, so 2
     * becomes "2".
     */
    fun postOrderConfirm(type: Int) {
        activity.let {
            val info = it.detailInfo ?: return
            val fragmentManager = it.supportFragmentManager
            val dialog = CommonProgressDialog()
            dialog.defFragmentManager = fragmentManager
            dialog.defCancelable = true
            dialog.setProgressVisible(true)
            dialog.setFullDialog(false)
            dialog.show()
            it.lifecycleScope.launch {
                val api = RequestTool.create(ApiOrderService::class.java)
                // The call runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed. Any non-Ok result only closes the progress dialog and leaves the
                // detail as it was.
                when (val result = api.confirmPayment(ApiOrderService.ConfirmPaymentParams(info.id!!, type.toString()))) {
                    is ApiResponse.Ok -> {
                        dialog.dismiss()
                        activity.refreshOrderDetail()
                    }
                    else -> {
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
