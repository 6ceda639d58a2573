/*
 * Supplies the number-input dialog for how many days a customer has to finish selecting photos,
 * prefilled from activity.selectedOverdueDays. A commit marks the edit Modified, stores the day
 * count in modifyOrderParams.orderSelectOverdueDays and calls loadInfo.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.InputType
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity.TEMPLATE

class OrderEditSelectOverdueInput(private val activity : OrderEditActivity) : CommonTextInputActivity.ITextInputData() {

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle = TEMPLATE.STYLE_48

    override fun getEditorInputType(): Int = InputType.TYPE_CLASS_NUMBER

    override fun getTitle(): String = "客户选片检查"

    override fun getTipsText(): String = "提交底片后开始计时，超期未完成选片将在订单列表中标记"

    override fun getEditorDefaultContentText(): String = activity.selectedOverdueDays.toString()

    override fun onCommit(s: String): Boolean {
        // Non-digits are removed first. Empty or digit-free input, or a number beyond Int range,
        // returns false before any state changes.
        val days = s.replace("[^0-9]".toRegex(), "").toIntOrNull() ?: return false
        activity.updateEditStatus(OrderEditActivity.EditStatus.Modified)
        activity.modifyOrderParams.orderSelectOverdueDays = days
        activity.loadInfo()
        return true
    }
}
