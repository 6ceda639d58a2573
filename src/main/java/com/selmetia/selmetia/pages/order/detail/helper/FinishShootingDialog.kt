/*
 * Confirms that shooting is finished, then asks the helper to finish the order with type 1 and
 * false.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import com.selmetia.selmetia.common.dialog.CommonDialog

class FinishShootingDialog(private val helper: OrderDetailInformationHelper) : CommonDialog.Parcel(
    title = "提示",
    content = "完成拍摄后请尽快上传照片，您是否确认完成？",
    positive = "确认",
    negative = "取消"
) {

    override fun onPositive() {
        helper.finishTakeOrder(1, false)
    }
}
