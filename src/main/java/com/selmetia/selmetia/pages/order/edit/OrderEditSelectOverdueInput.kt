package com.selmetia.selmetia.pages.order.edit

import android.text.InputType
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity.TEMPLATE

class OrderEditSelectOverdueInput(private val activity : OrderEditActivity) : CommonTextInputActivity.ITextInputData() {

    override val editorStyle: CommonTextInputActivity.EditorStyle = TEMPLATE.STYLE_48

    override val editorInputType: Int = InputType.TYPE_CLASS_NUMBER

    override val title: String = "客户选片检查"

    override val tipsText: String = "提交底片后开始计时，超期未完成选片将在订单列表中标记"

    override val editorDefaultContentText: String
        get() = activity.selectedOverdueDays.toString()

    override fun onCommit(s: String): Boolean {
        activity.updateEditStatus(OrderEditActivity.EditStatus.Modified)
        // Non-digits are dropped, so only whole days are stored. The status is flagged first, then
        // the value is staged and loadInfo redraws.
        activity.modifyOrderParams.orderSelectOverdueDays = s.replace("[^0-9]".toRegex(), "").toInt()
        activity.loadInfo()
        return true
    }
}
