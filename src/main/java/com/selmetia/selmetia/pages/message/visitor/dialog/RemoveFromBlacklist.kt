/*
 * Sends a request to take a visitor off the blacklist and, on success, shows a success message and
 * closes the track dialog itself. The progress dialog is dismissed on every result.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.message.visitor.ApiVisitor
import component.network.data.ApiResponse
import org.dranetix.openid.a

suspend fun VisitorTrackDialog.removeFromBlacklist(wxCustomerId: Int, wxAppCustomerId: Int,progressDialog: CommonProgressDialog) {
    when (RequestTool.create(ApiVisitor::class.java).removeBlacklist(
        ApiVisitor.RemoveListParams(
            wxCustomerId = if(wxCustomerId >0) wxCustomerId else null,
            wxAppCustomerId = if(wxAppCustomerId >0) wxAppCustomerId else null,
        )
    )){
        is ApiResponse.Ok->{
            progressDialog.dismiss()
            a.showSuccess("移出成功")
            // This dismisses the receiving VisitorTrackDialog, not the progress dialog.
            dismiss()
        }
        else -> {
            progressDialog.dismiss()
        }
    }
}
