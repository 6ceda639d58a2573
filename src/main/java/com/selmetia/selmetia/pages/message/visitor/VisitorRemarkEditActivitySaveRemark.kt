/*
 * Sends the remark edit for the visitor page, then closes the progress dialog and either runs the
 * caller's callback or confirms the save and closes the page.
 */
package com.selmetia.selmetia.pages.message.visitor

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.message.visitor.ApiVisitor
import component.network.data.ApiResponse
import org.dranetix.openid.a

suspend fun VisitorRemarkEditActivity.saveRemarkRequest(
    remarkName: String,
    remarkPhone: String?,
    progressDialog: CommonProgressDialog,
    onSuccess: (() -> Unit)?
) {
    val visitor = RequestTool.create(ApiVisitor::class.java)
    // Non-positive ids are sent as null, e.g. wxCustomerId 0 becomes null.
    val wxCustomerId = parcel.wxCustomerId.takeIf { it > 0 }
    val wxAppCustomerId = parcel.wxAppCustomerId.takeIf { it > 0 }
    val resp = visitor.editVisitorRemark(
        ApiVisitor.EditRemarkParams(
            wxCustomerId,
            wxAppCustomerId,
            remarkName,
            remarkPhone
        )
    )
    // On failure only the dialog closes; the page stays open and the callback never runs.
    if (resp !is ApiResponse.Ok) {
        progressDialog.dismiss()
        return
    }
    resp.data
    progressDialog.dismiss()
    if (onSuccess != null) {
        onSuccess.invoke()
        return
    }
    a.showSuccess("保存成功")
    finish()
}
