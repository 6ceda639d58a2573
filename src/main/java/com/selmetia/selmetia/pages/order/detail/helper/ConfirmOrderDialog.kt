/*
 * After the confirmation notice is accepted, opens the payment dialog through a new pay helper
 * built for the helper's activity.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import com.selmetia.selmetia.common.dialog.CommonDialog

class ConfirmOrderDialog(
    private val helper: OrderDetailInformationHelper
) : CommonDialog.Parcel("已确认订单，请修改档期，并提醒客户支付。") {

    override fun onPositive() {
        OrderDetailPayHelper(helper.activity).openPayDialog()
    }
}
