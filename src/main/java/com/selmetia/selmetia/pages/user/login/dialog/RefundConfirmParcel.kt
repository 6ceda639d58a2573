package com.selmetia.selmetia.pages.user.login.dialog

import android.text.Html
import android.text.Spanned
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelper

/**
 * Confirms closing a paid order. content may hold font colours; refundTip lists how each payment
 * is refunded and is shown under it. Confirming cancels the order.
 */
class RefundConfirmParcel(
    title: String,
    content: String,
    positiveText: String,
    private val refundTip: String,
    private val helper: OrderDetailInformationHelper
) : CommonDialog.Parcel(title, content, positiveText, "取消") {

    override fun obtainSpanned(): Spanned = Html.fromHtml(content)

    override fun obtainAppendContent(): String = refundTip

    override fun onPositive() {
        helper.cancelOrder()
    }
}
