/*
 * Sends a whitelist request for a visitor, following the blacklist flow but posting code 2 in the
 * same parcel type. The progress dialog passed in is dismissed on every result.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.message.visitor.ApiVisitor
import component.network.data.ApiResponse
import component.utilities.android.DataIntent

suspend fun VisitorTrackDialog.addToWhiteList(wxCustomerId: Int, wxAppCustomerId: Int, progressDialog: CommonProgressDialog) {
    when (RequestTool.create(ApiVisitor::class.java).addWhiteList(
        ApiVisitor.AddListParams(
            wxCustomerId = if(wxCustomerId >0) wxCustomerId else null,
            wxAppCustomerId = if(wxAppCustomerId >0) wxAppCustomerId else null,
        )
    )){
        is ApiResponse.Ok->{
            progressDialog.dismiss()
            CommonDialog().apply {
                // The parcel is posted to the new dialog before it is shown, and code 2 marks the
                // whitelist case.
                DataIntent.post(this,BlackListParcel(this@addToWhiteList, 2))
            }.show(childFragmentManager, "")
        }
        else -> {
            // Non-Ok responses only close the progress dialog and show no message.
            progressDialog.dismiss()
        }
    }
}
