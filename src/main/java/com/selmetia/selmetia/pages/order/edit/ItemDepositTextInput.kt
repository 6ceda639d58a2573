/*
 * Configures the decimal text input for the order deposit, prefilled with the current deposit. On
 * commit it validates the value, stores it in the activity's modification parameters, marks the
 * order modified and reloads the info.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import component.ui.app.common.input.CommonImplCharLengthFilter
import component.utilities.ext.format2F
import org.dranetix.openid.a

class ItemDepositTextInput(private val activity: OrderEditActivity) :
    CommonTextInputActivity.ITextInputData() {

    override fun getTitle(): String = "编辑定金"

    override fun getEditorDefaultContentText(): String? = activity.deposit.format2F()

    override fun getEditorHintText(): String = "请输入定金"

    override fun getEditorInputType(): Int? = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

    override fun getFilters(): Array<InputFilter>? = arrayOf(CommonImplCharLengthFilter(1))

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle = CommonTextInputActivity.TEMPLATE.STYLE_48

    override fun onCommit(content: String): Boolean {
        if (TextUtils.isEmpty(content)) {
            a.showWarn("请输入定金")
            return false
        }
        // Characters other than digits and '.' are dropped. A remainder that still can't be parsed
        // warns the same way as empty input.
        val deposit = content.replace("[^0-9.]".toRegex(), "").toDoubleOrNull()
        if (deposit == null) {
            a.showWarn("请输入定金")
            return false
        }
        // The deposit may equal activity.price but not exceed it. With a price of 100.00, a
        // deposit of 100 is accepted, while 100.01 is refused with a warning that shows the price.
        if (deposit > activity.price) {
            a.showWarn("定金不能大于价格[${activity.price.format2F()}]")
            return false
        }
        activity.modifyOrderParams.deposit = deposit
        activity.updateEditStatus(OrderEditActivity.EditStatus.Modified)
        activity.loadInfo()
        return true
    }
}
