/*
 * Prompts the user to share the order so the customer pays the balance in WeChat. On confirm it
 * opens the order QR code share dialog with the activity's current detail.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialog

/**
 * 分享尾款支付
 */
class ShareTailPaymentDialog(
    private val helper: OrderDetailInformationHelper
) : CommonDialog.Parcel(
    title = "提示",
    content = "请分享给客户，在微信中支付尾款",
    positive = "分享给客户",
    negative = "取消"
) {

    override fun onPositive() {
        // If detailInfo is null, confirming does nothing.
        helper.activity.detailInfo?.let {
            val supportFragmentManager = helper.activity.supportFragmentManager
            val fragment: BaseDialogFragment = OrderQRCodeShareDialog()
            DataIntent.post(fragment, OrderQRCodeShareDialog.Parcel(
                it, 2
            ))
            fragment.show(supportFragmentManager, "")
        }
    }
}
