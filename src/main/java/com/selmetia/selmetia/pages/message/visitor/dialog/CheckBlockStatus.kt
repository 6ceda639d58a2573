/*
 * Asks the visitor API for a visitor's check-list status, then shows or hides the complaint-number
 * text in the visitor dialog. The caller's progress dialog is dismissed on every response type.
 * The view is left unchanged when the call does not return Ok. The function suspends on the API
 * call, so it must run inside a coroutine.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.message.visitor.ApiVisitor
import com.selmetia.selmetia.tools.network.api.message.visitor.dto.VisitorDto
import component.network.data.ApiResponse

internal suspend fun checkBlockStatus(visitorNickname: String, wx_customer_id: Int, wxapp_customer_id: Int,
                               progressDialog: CommonProgressDialog, dialog: VisitorTrackDialog) {
    val api: ApiVisitor = RequestTool.create(ApiVisitor::class.java)
    // Ids of zero or below are sent as null. For example, wx_customer_id 0 and wxapp_customer_id 7
    // send only wxAppCustomerId 7.
    val params = ApiVisitor.CheckListParams(visitorNickname,
            wxCustomerId = if (wx_customer_id > 0) wx_customer_id else null,
            wxAppCustomerId = if (wxapp_customer_id > 0) wxapp_customer_id else null)
    val response = api.checkBlackList(params)

    when (response) {
        is ApiResponse.Ok -> {
            val info: VisitorDto.CheckBlacklistInfo = response.data
            progressDialog.dismiss()
            (dialog.binding.tvComplaintNum as AppCompatTextView).run {
                // A null isExistOther counts as false, so the view is hidden.
                if (info.isExistOther() == true) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
        else -> {
            progressDialog.dismiss()
        }
    }
}
