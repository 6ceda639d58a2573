package com.selmetia.selmetia.tools.builtin

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.edit.OrderExternalTradeConsumeEditActivity

/**
 * Deleting the edited consumption: the opener's parcel takes a null item as the delete, then the
 * editor closes.
 */
class DeleteConfirmListener(private val activity: OrderExternalTradeConsumeEditActivity) :
    CommonDialog.Parcel("确认删除该消费？", "确认", "取消") {

    override fun onPositive() {
        activity.parcel.onCommit(null)
        activity.finish()
    }
}
