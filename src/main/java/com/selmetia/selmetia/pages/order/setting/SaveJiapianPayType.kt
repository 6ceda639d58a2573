/*
 * Sends the chosen jiapian payment type to the order API and closes the screen if the save
 * succeeds. A cancelable progress dialog is shown first. The call then reads selectedType and
 * settingType from the activity's model, builds SetJiapianAppendsParams and suspends on
 * setJiapianAppends. A non-Ok response shows a warning toast and leaves the screen open. An Ok
 * response dismisses the dialog, refreshes the session's user info, shows a success toast and
 * finishes.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectJiapianActivity.Model
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService

import component.network.data.ApiResponse

import org.dranetix.openid.ToastHelper

internal suspend fun OrderSettingSelectJiapianActivity.saveJiapianPayType() {

    val fragmentManager = supportFragmentManager
    val progressDialog = CommonProgressDialog().apply {
        defFragmentManager = fragmentManager
        defCancelable = true
        show(true, false)
    }

    // selectedType must hold a value, and a THIS_ORDER setting needs parcel.orderInfo. Either null
    // throws at a !! while the progress dialog is still showing.
    val selectedType = model.selectedType
    val settingType = model.settingType

    val apiServer = RequestTool.create(ApiOrderService::class.java)
    // The order id is sent only for THIS_ORDER; for NEW_ORDER that argument is null.
    val params = ApiOrderService.SetJiapianAppendsParams(
        if (settingType.value == Model.SettingType.THIS_ORDER) parcel.orderInfo!!.id else null,
        selectedType.value!!.index,
        jiapianWechatUrl ?: ""
    )
    val result = apiServer.setJiapianAppends(params)

    if (result !is ApiResponse.Ok) {
        ToastHelper.showWarn("保存失败")
        progressDialog.dismiss()
        return
    } else {
        val data = (result as ApiResponse.Ok).data

        progressDialog.dismiss()

        // The user info is refreshed only after a successful save.
        Session.sSession.updateUserInfo(null)

        ToastHelper.show("修改成功")

        if (settingType.value == Model.SettingType.THIS_ORDER) {
            // Only requires the order parcel and the selected type to be set
            parcel
            selectedType.value!!
            finish()
        } else {
            finish()
        }
    }
}
