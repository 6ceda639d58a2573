/*
 * Configures the text-input dialog for an order's total price, prefilled with activity.price. A
 * commit validates the entered amount against the current deposit. Only then does it write
 * modifyOrderParams.price, flag the edit RequiredModified and call loadInfo, so rejected input
 * leaves the activity untouched.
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

class OrderEditPriceInput(private val activity : OrderEditActivity) : CommonTextInputActivity.ITextInputData() {

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle = TEMPLATE.STYLE_48

    override fun getEditorInputType(): Int = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

    override fun getTitle(): String = "编辑价格"

    override fun getEditorHintText(): String? = "请输入价格"

    override fun getEditorDefaultContentText(): String = activity.price.format2F()

    override fun getFilters(): Array<InputFilter> = arrayOf(CommonImplCharLengthFilter(1))

    override fun onCommit(s: String): Boolean {
        if (TextUtils.isEmpty(s)) {
            a.showWarn("请输入价格")
            return false
        }
        // Every character except digits and dots is removed, so a minus sign is dropped and the
        // parsed price cannot be negative.
        val priceStr = s.replace("[^0-9.]".toRegex(), "")
        val priceDouble = priceStr.toDoubleOrNull() ?: run { a.showWarn("请输入价格"); return false }
        // A price equal to the deposit is accepted. With a deposit of 300, entering 250 is
        // rejected and nothing is stored.
        if(priceDouble < activity.deposit){
            a.showWarn("价格不能小于定金[${activity.deposit.format2F()}]")
            return false
        }
        activity.modifyOrderParams.price = priceDouble
        // The overdue and final-payment editors use Modified, but a price change is flagged
        // RequiredModified.
        activity.updateEditStatus(OrderEditActivity.EditStatus.RequiredModified)
        activity.loadInfo()
        return true
    }
}
