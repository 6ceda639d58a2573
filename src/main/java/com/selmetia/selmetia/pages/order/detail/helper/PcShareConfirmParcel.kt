/*
 * Confirmation dialog parcel with fixed warning text; a positive answer starts the PC share of the
 * captured detail through the helper.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

class PcShareConfirmParcel(val helper: OrderDetailShareHelper, val detail: OrderDto.OrderDetail) : CommonDialog.Parcel("电脑端选片无法防止截图，是否继续分享电脑端选片?") {
    override fun onPositive() {
        helper.shareOnPc(detail)
    }
}
