/*
 * Reloads the order detail and rebuilds the screen from it. On failure it dismisses the progress
 * dialog and closes the activity.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.data.ApiResponse
import org.dranetix.openid.a

internal suspend fun OrderPhotoSelectActivity.reloadDetailInfo(orderId: Int, progressDialog: CommonProgressDialog) {
    val response =
        RequestTool.create(ApiOrderService::class.java).getOrderDetail(CommonParams.Id(orderId))
    if (response !is ApiResponse.Ok) {
        progressDialog.dismiss()
        a.show("订单获取失败")
        finish()
        return
    }
    val detail = response.data
    progressDialog.dismiss()
    // Replaces the parcel before bindStateFromDetail and initData run. It keeps the old tag, so
    // the type-dependent requests stay the same.
    parcel = OrderPhotoSelectActivity.Parcel(parcel.tag, detail)
    bindStateFromDetail(detail)
    initData()
}
