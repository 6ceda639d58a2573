/*
 * Saves a new download type on the server for the current order. Only on success is it stored in
 * modifyDownLoadType for the next download-permission dialog.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.data.ApiResponse
import org.dranetix.openid.a

internal suspend fun OrderPhotoSelectActivity.requestModifyDownloadType(
    downloadType: Int,
    progressDialog: CommonProgressDialog,
) {
    // Throws if the detail has no id.
    val response = RequestTool.create(ApiOrderService::class.java)
            .modifyOrder(ApiOrderService.ModifyOrderParams(id = requireDetail().id!!,
                downloadType = downloadType))
    if (response !is ApiResponse.Ok) {
        progressDialog.dismiss()
        // On failure the stored download type is left unchanged.
        return
    }
    response.data
    modifyDownLoadType = downloadType
    progressDialog.dismiss()
    a.show("修改成功")
}
