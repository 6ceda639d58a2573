/*
 * Sends the recommend-lock change for this screen and reacts to the response. A cancelable
 * progress dialog is shown first. UpdateOrderRecommendLockParams is built from the model's
 * selected and setting types. On ApiResponse.Ok the dialog is dismissed, the session's user info
 * is refreshed and the activity finishes. On any other response the dialog is dismissed and the
 * screen stays open. The function is suspend, so it must run inside a coroutine.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectRecommendActivity.Model
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService

import component.network.data.ApiResponse

import org.dranetix.openid.a

internal suspend fun OrderSettingSelectRecommendActivity.changeRecommendRequest() {
    val progressDialog = CommonProgressDialog()
    progressDialog.defFragmentManager = supportFragmentManager
    progressDialog.defCancelable = true
    progressDialog.show(true, false)
    val selectedType = model.selectedType
    val settingType = model.settingType
    val settingService = RequestTool.create(ApiOrderService::class.java)
    // For NEW_ORDER the id is sent as null; for any other setting type parcel.orderInfo must be
    // non-null or the !! throws. Both model values must be set, because their index fields become
    // the isLockRecommend and operateType codes.
    val result = settingService.updateOrderRecommendLock(params = ApiOrderService.UpdateOrderRecommendLockParams(
        id = if (settingType.value == Model.SettingType.NEW_ORDER) null else this.parcel.orderInfo!!.id,
        isLockRecommend = selectedType.value!!.index,
        operateType = settingType.value!!.index
    ))
    if (result is ApiResponse.Ok) {
        result.data
        progressDialog.dismiss()
        Session.sSession.updateUserInfo(null)
        a.show("修改成功")
        if (settingType.value == Model.SettingType.THIS_ORDER) {
            // only requires the parcel and the selected type to be set
            this.parcel
            selectedType.value!!
        }
        finish()
    } else {
        // The warning appears before the dismiss here, the reverse of the success order.
        a.showWarn("保存失败")
        progressDialog.dismiss()
    }
}
