/*
 * Confirmation dialog that takes an order out of the trash. The positive button shows a cancelable
 * progress dialog and then calls the recover endpoint with the order id. Any response other than
 * ApiResponse.Ok only closes the progress dialog. On Ok it closes the dialog and reloads the order
 * detail, so the tip fragment leaves its trash state.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.data.ApiResponse
import kotlinx.coroutines.launch
import org.dranetix.openid.a

class TrashActionDialog(
    val fragment: OrderDetailTopStatusTipsFragment,
    val detailInfo: OrderDto.OrderDetail
) : CommonDialog.Parcel("提示", "恢复后将移出回收站，是否确认", "确认", "取消") {

    override fun onPositive() {
        CommonProgressDialog().run {
            // The progress dialog is attached to the tip fragment's child manager, not to this
            // dialog's manager.
            defFragmentManager = fragment.childFragmentManager
            defCancelable = true
            setProgressVisible(true)
            setFullDialog(false)
            show()
            // The request runs in the activity's lifecycle scope, so it continues after this
            // dialog closes and is cancelled only with the activity.
            fragment.detailActivity.lifecycleScope.launch {
                val orderService = RequestTool.create(ApiOrderService::class.java)
                val order = orderService.recoverOrderFromTrash(ApiOrderService.ChangeOrderStateParams(detailInfo.id))
                if (order !is ApiResponse.Ok) {
                    dismiss()
                    return@launch
                }
                order.data

                dismiss()
                a.show("操作成功")
                // 更新数据
                fragment.detailActivity.refreshOrderDetail()
            }
        }

    }
}
