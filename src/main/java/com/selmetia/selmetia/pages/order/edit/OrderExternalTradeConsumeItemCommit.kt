/*
 * Takes the result of editing one existing record: a null item means delete, and any other item
 * replaces the record. In local mode, when the activity's parcel has no orderId, it changes
 * activity.list at the stored position and redraws. Otherwise it calls the delete or modify
 * endpoint with the record's id and reloads through activity.refreshData. The stored position must
 * still match the record's index in list.
 */
package com.selmetia.selmetia.pages.order.edit

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.data.ApiResponse
import kotlinx.coroutines.launch

class OrderExternalTradeConsumeItemCommit(
    val currentItem: OrderExternalTradeConsumeAdapterItem,
    val activity: OrderExternalTradeConsumeActivity,
    val position: Int
) : OrderExternalTradeConsumeEditActivity.Parcel(true, currentItem) {
    override fun onCommit(item: OrderExternalTradeConsumeAdapterItem?) {
        if (item == null) {
            // 删除项
            if (activity.parcel.orderId == null) {
                // position was taken when the row was tapped; an earlier removal can shift the
                // indexes.
                activity.list.removeAt(position)
                activity.refreshView()
                return
            }
            // Here the dialog is shown before the coroutine starts, while the modify path shows it
            // inside the coroutine.
            val dialog = CommonProgressDialog()
            dialog.defFragmentManager = activity.supportFragmentManager
            dialog.defCancelable = true
            dialog.setProgressVisible(true)
            dialog.setFullDialog(false)
            dialog.show()
            activity.lifecycleScope.launch {
                val service = RequestTool.create(ApiOrderService::class.java)
                // Needs a non-null id; records built in refreshData carry the server's id.
                val data = service.deleteOrderExternalTrade(
                    ApiOrderService.DeleteOrderExternalTradeParams(currentItem.id!!))
                // On failure the dialog closes and the activity's list is left unchanged.
                if (data !is ApiResponse.Ok) {
                    dialog.dismiss()
                    return@launch
                }
                data.data
                activity.refreshData()
                dialog.dismiss()
            }
            return
        }
        // 修改项
        if (activity.parcel.orderId == null) {
            // The record is replaced in place, so its row keeps the same position.
            activity.list[position] = item
            activity.refreshView()
            return
        }
        activity.lifecycleScope.launch {
            val dialog = CommonProgressDialog()
            dialog.defFragmentManager = activity.supportFragmentManager
            dialog.defCancelable = true
            dialog.setProgressVisible(true)
            dialog.setFullDialog(false)
            dialog.show()
            val service = RequestTool.create(ApiOrderService::class.java)
            // The new amount and title are sent under the original record's id, and the list is
            // then reloaded from the server.
            val data = service.modifyOrderExternalTrade(
                ApiOrderService.ModifyOrderExternalTradeParams(
                    currentItem.id!!,
                    item.amount,
                    item.title))
            if (data !is ApiResponse.Ok) {
                dialog.dismiss()
                return@launch
            }
            data.data
            activity.refreshData()
            dialog.dismiss()
        }
    }
}
