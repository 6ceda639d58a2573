/*
 * Sends the flag as 1 or 0 together with the parcel's order id. On Ok it shows success, runs
 * onCommited and then finishes the activity; otherwise it shows the failure text and the page
 * stays open.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo

import component.network.data.ApiResponse

import org.dranetix.openid.a

//修改当前订单的截图保护开关，成功后关闭页面
suspend fun OrderSettingScreenshotActivity.changeOrderSetting(isOpen: Boolean, onCommited: () -> Unit) {
    // The orderId!! throws before any request is sent if the parcel has no order id.
    val result = RequestTool.create(ApiUserInfo::class.java).modifyScreeShotProtected(
        ApiUserInfo.ModifyScreeShotProtectedParam(
            if(isOpen) 1 else 0,
            this@changeOrderSetting.parcel.orderId!!
        )
    )
    when (result) {
        is ApiResponse.Ok -> {
            result.data
            a.showSuccess("修改成功")
            onCommited()
            this@changeOrderSetting.finish()
        }
        else -> a.showSuccess("修改失败")
    }
}
