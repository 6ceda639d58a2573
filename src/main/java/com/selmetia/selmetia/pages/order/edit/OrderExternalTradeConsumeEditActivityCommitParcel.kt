/*
 * Backs the submit confirmation dialog: confirming builds an item dated today via
 * IcoMoon.formatYMD, gives it to the activity's parcel.onCommit, then finishes the activity.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem

import component.ui.util.IcoMoon

import java.util.Date

class OrderExternalTradeConsumeEditActivityCommitParcel(
    private val activity: OrderExternalTradeConsumeEditActivity,
    private val name: String,
    private val money: String,
    private val moneyType: String,
    message: String
) : CommonDialog.Parcel("提示", message, "确认", "取消") {

    override fun onPositive() {
        activity.parcel.onCommit(OrderExternalTradeConsumeAdapterItem(
            null,
            name,
            IcoMoon.formatYMD(Date()),
            money.toDouble(),
            moneyType))
        activity.finish()
    }
}
