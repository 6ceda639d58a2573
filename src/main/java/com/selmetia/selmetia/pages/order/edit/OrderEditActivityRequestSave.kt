package com.selmetia.selmetia.pages.order.edit

import androidx.lifecycle.lifecycleScope

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelper
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.permission.PermissionTool

import component.network.ext.BizException
import component.network.ext.getOrThrow

import kotlinx.coroutines.launch

import org.dranetix.openid.a

/**
 * Sends modifyOrderParams. Only once the order is saved, it then runs the follow-up steps and
 * hands finish to the calendar permission request.
 */
internal fun OrderEditActivity.requestSave(progressDialog: CommonProgressDialog) {
    lifecycleScope.launch {
        try {
            RequestTool.create(ApiOrderService::class.java).modifyOrder(modifyOrderParams).getOrThrow()
        } catch (e: Exception) {
            // Dismissed before the error check so the dialog also closes on the early-return path.
            progressDialog.dismiss()
            // Any failure aborts; only a business error shows its message here.
            if (e is BizException) {
                a.showWarn(e.msg)
            }
            return@launch
        }
        progressDialog.dismiss()
        if (checkAutoTakeFinish())
            with(parcel as OrderDetailActivity.OnEditOrderClick) {
                OrderDetailInformationHelper(activity).finishTakeOrder(2, false)
            }
        // The listener updates the order's calendar event if allowed, then finishes.
        PermissionTool.requestPermissions(
            this@requestSave,
            RequestSaveListener(this@requestSave),
            listOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"))
    }
}
