/*
 * Saves the selected overdue-notice setting by sending the chosen SettingsType's index through
 * ApiOrderService. The progress dialog is dismissed on both outcomes, and session user info is
 * refreshed only on success.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.view.VideoPlayer2
import component.network.data.ApiResponse
import org.dranetix.openid.a

internal suspend fun OrderTipsAutoCancelActivity.saveSetting(progressDialog: CommonProgressDialog) {
    val api: ApiOrderService = RequestTool.create(ApiOrderService::class.java)
    // The cast throws if selectedType holds null or another type, before any request is sent.
    val selectedType = model.selectedType.value as OrderTipsAutoCancelActivity.Model.SettingsType
    val settingsNumber = ApiOrderService.ModifyOverdueNoticeDays(selectedType.index)
    when(val response = api.modifyOverdueNoticeDays(settingsNumber)) {
        is ApiResponse.Ok -> {
            val apiResultData = response.data
            progressDialog.dismiss()
            // 更新用户信息
            Session.sSession.updateUserInfo(VideoPlayer2(this, 13))
        }
        else -> {
            // Every non-Ok response lands here and leaves the session user info untouched.
            a.showWarn("保存失败")
            progressDialog.dismiss()
        }
    }
}
