/*
 * Supplies the number-input dialog for an order's overdue-notice day count, prefilled from
 * activity.overdueDays. A commit stores the parsed number in activity.modifyOrderParams, marks the
 * edit Modified and then calls loadInfo.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.InputType
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity.TEMPLATE
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService

class OrderEditOverdueInput(private val activity : OrderEditActivity) : CommonTextInputActivity.ITextInputData() {

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle = TEMPLATE.STYLE_48

    override fun getEditorInputType(): Int = InputType.TYPE_CLASS_NUMBER

    override fun getTitle(): String = "修片逾期设置"

    override fun getTipsText(): String? = "选片后，多少天显示告警"

    override fun getEditorDefaultContentText(): String = activity.overdueDays.toString()

    override fun onCommit(s: String): Boolean {
        val orderId = activity.detailInfo.id
        // Every non-digit is removed before parsing, so "7天" gives 7. Input with no digits, or a
        // value too large for an Int, gives null, and the commit returns false without changing
        // the activity.
        val dayString = s.replace("[^0-9]".toRegex(), "").toIntOrNull() ?: return false
        val params = ApiOrderService.ModifyOrderParams(id = orderId!!, overdueNoticeDays = dayString)
        activity.updateEditStatus(OrderEditActivity.EditStatus.Modified)
        activity.modifyOrderParams.overdueNoticeDays = params.overdueNoticeDays
        activity.loadInfo()
        return true
    }
}
