package com.selmetia.selmetia.pages.order.edit

import android.content.Intent
import com.selmetia.selmetia.app.common.ui.activity.UploadImageActivity
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.data.ApiResponse
import component.ui.app.activity.delegate.impl.StartForResultActivityDelegate
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import org.dranetix.openid.a

/**
 * Sends the scanned string as img_uni_sign along with the session token. The caller passes the
 * receiver again as activity, and the body uses only the parameter.
 */
internal suspend fun OrderPhotoSelectActivity.uploadOrderImgRequest(
    authToken: String,
    detail: OrderDto.OrderDetail,
    stateCode: Int,
    progressDialog: CommonProgressDialog,
    activity: OrderPhotoSelectActivity,
) {
    // stateCode is sent as action, and the same value goes to the upload screen as "state".
    val response = RequestTool.create(ApiOrderService::class.java)
        .scanOnUploadOrderImg(ApiOrderService.UploadOrderImgParams(
            authToken = authToken,
            loginToken = Session.sSession.token,
            userId = detail.userId,
            orderId = detail.id,
            orderState = stateCode))
    if (response !is ApiResponse.Ok) {
        progressDialog.dismiss()
        // The error dialog is skipped once the activity is finishing. The progress dialog is still
        // dismissed.
        if (!activity.isFinishing) {
            val fragmentManager = activity.supportFragmentManager
            val parcel = ConfirmDialogParcel("提示", "识别二维码失败，请尝试以下步骤：\n1，确认扫码网址是否正确；\n2，请刷新页面中的二维码。",
                "知道了", null, 6)
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, parcel)
            fragment.show(fragmentManager, "")
        }
        return
    }
    response.data
    progressDialog.dismiss()
    a.showSuccess("扫码成功")
    val intent = Intent(activity, UploadImageActivity::class.java)
        .apply { putExtra("state", stateCode) }
        .apply { putExtra("order_id", detail.id) }
    // The result goes to a listener that ignores it.
    activity.getActivityDelegate(StartForResultActivityDelegate::class.java)
        .startActivityForResult(intent, OrderPhotoSelectUploadResultListener())
}
