/*
 * Sends the screenshot-protection flag as 1 or 0 with no order id. On an Ok response it shows the
 * success text and then runs onCommited; any other response shows the failure text and does not
 * call it.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo

import component.network.data.ApiResponse

import org.dranetix.openid.a

//修改全部订单的截图保护开关
suspend fun OrderSettingScreenshotActivity.changeAllOrderSetting(isOpen: Boolean, onCommited: () -> Unit) {
    val result = RequestTool.create(ApiUserInfo::class.java).modifyScreeShotProtected(
        ApiUserInfo.ModifyScreeShotProtectedParam(
            if(isOpen) 1 else 0
        )
    )
    when (result) {
        is ApiResponse.Ok -> {
            result.data
            a.showSuccess("修改成功")
            onCommited()
        }
        else -> a.showSuccess("修改失败")
    }
}
