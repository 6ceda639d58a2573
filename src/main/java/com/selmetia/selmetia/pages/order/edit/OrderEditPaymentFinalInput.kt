/*
 * Configures the text-input dialog for an order's final payment, which is the amount left after
 * the deposit. The editor is prefilled with price minus deposit. A commit turns the entered amount
 * back into a total price in activity.modifyOrderParams, marks the edit Modified and calls
 * loadInfo.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity.TEMPLATE
import component.ui.app.common.input.CommonImplCharLengthFilter
import component.utilities.ext.format2F
import org.dranetix.openid.a

class OrderEditPaymentFinalInput(private val activity : OrderEditActivity) : CommonTextInputActivity.ITextInputData() {

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle = TEMPLATE.STYLE_48

    override fun getEditorInputType(): Int = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

    override fun getTitle(): String = "编辑尾款"

    override fun getEditorHintText(): String? = "请输入尾款"

    /**
     * With a price of 1000 and a deposit of 300, the editor opens with 700, formatted by format2F.
     */
    override fun getEditorDefaultContentText(): String = (activity.price - activity.deposit).format2F()

    override fun getFilters(): Array<InputFilter> = arrayOf(CommonImplCharLengthFilter(1))

    override fun onCommit(s: String): Boolean {
        if (TextUtils.isEmpty(s)) {
            a.showWarn("请输入尾款")
            return false
        }
        // Only digits and dots are kept, so "1,200.5" parses as 1200.5. Text with two dots or no
        // digits fails to parse and gets the same warning.
        val dayString = s.replace("[^0-9.]".toRegex(), "").toDoubleOrNull() ?: run { a.showWarn("请输入尾款"); return false }
        // The final payment is stored as a total price, so a deposit of 300 plus an entered 700
        // gives 1000.
        activity.modifyOrderParams.price = activity.deposit + dayString
        activity.updateEditStatus(OrderEditActivity.EditStatus.Modified)
        activity.loadInfo()
        return true
    }
}
