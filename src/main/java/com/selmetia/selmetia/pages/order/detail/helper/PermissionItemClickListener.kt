/*
 * Handles the download permission picked in the permission dialog. It first checks the order's
 * discount items, then saves the new downloadType through modifyOrder while a cancelable progress
 * dialog is shown, and reports success with a toast.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.dialog.DownloadPermissionDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.data.ApiResponse
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

class PermissionItemClickListener(val helper: OrderDetailShareHelper, val detail: OrderDto.OrderDetail) : DownloadPermissionDialog.OnItemClickListener {
    override fun onPermissionSelected(permission: Int) {
        // A null or empty discount list passes the check.
        helper.activity.let { activity ->
            // A bundle discount (type 4) blocks permissions 1 and 2
            detail.seriesDiscountItems?.forEach {
                // This return is non-local because forEach and let are inline, so it leaves
                // onPermissionSelected and no request is made. Example: permission 3 with a type-4
                // item goes on, while permission 1 stops here.
                if (it.discountType == 4 && (permission == 1 || permission == 2)) {
                    ToastHelper.showWarn("请先删除打包优惠，再进行设置")
                    return
                }
            }
            val fragmentManager = activity.supportFragmentManager
            val progress = CommonProgressDialog()
            progress.defFragmentManager = fragmentManager
            progress.defCancelable = true
            progress.setProgressVisible(true)
            progress.setFullDialog(false)
            progress.show()
            activity.lifecycleScope.launch {
                val api = RequestTool.create(ApiOrderService::class.java)
                // Only the id and downloadType are named in the params. Any non-Ok result just
                // closes the progress dialog without a message.
                when (val result = api.modifyOrder(ApiOrderService.ModifyOrderParams(detail.id!!, downloadType = permission))) {
                    is ApiResponse.Ok -> {
                        progress.dismiss()
                        ToastHelper.showSuccess("修改成功")
                    }
                    else -> {
                        progress.dismiss()
                    }
                }
            }
        }
    }
}
