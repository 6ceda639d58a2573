/*
 * Sends a blacklist request for a visitor from the visitor track dialog and dismisses the caller's
 * progress dialog whatever the outcome. On success it also shows a common dialog carrying a parcel
 * with code 1.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.message.visitor.ApiVisitor
import component.network.data.ApiResponse
import component.utilities.android.DataIntent

suspend fun VisitorTrackDialog.addToBlacklist(wxCustomerId: Int, wxAppCustomerId: Int,progressDialog: CommonProgressDialog) {
    when (RequestTool.create(ApiVisitor::class.java).addBlacklist(
        ApiVisitor.AddListParams(
            wxCustomerId = if(wxCustomerId >0) wxCustomerId else null,
            wxAppCustomerId = if(wxAppCustomerId >0) wxAppCustomerId else null,
        )
    )){
        is ApiResponse.Ok->{
            progressDialog.dismiss()
            CommonDialog().apply {
                DataIntent.post(this,BlackListParcel(this@addToBlacklist, 1))
            }.show(childFragmentManager, "")
        }
        else -> {
            progressDialog.dismiss()
        }
    }
}
