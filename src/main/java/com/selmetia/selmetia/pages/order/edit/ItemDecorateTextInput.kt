/*
 * Configures the decimal text input for the extra-photo fee, prefilled with the activity's current
 * priceDecorate in two-decimal form. On commit the text is cleaned, parsed and checked. The price
 * is then stored in the modification parameters, the order is marked modified and the info
 * reloads.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import component.ui.app.common.input.CommonImplCharLengthFilter
import component.utilities.ext.format2F
import org.dranetix.openid.a

class ItemDecorateTextInput(private val activity: OrderEditActivity) :
    CommonTextInputActivity.ITextInputData() {

    override fun getTitle(): String = "编辑加片费"

    override fun getEditorDefaultContentText(): String? = activity.priceDecorate.format2F()

    override fun getEditorHintText(): String = "请输入加片费"

    override fun getEditorInputType(): Int? = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

    override fun getFilters(): Array<InputFilter>? = arrayOf(CommonImplCharLengthFilter(1))

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle = CommonTextInputActivity.TEMPLATE.STYLE_48

    override fun onCommit(content: String): Boolean {
        if (TextUtils.isEmpty(content)) {
            a.showWarn("请输入加片费")
            return false
        }

        // Everything except digits and '.' is stripped before parsing. Text that still isn't a
        // number, such as "1.2.3", gets the same warning as empty input.
        val price = content.replace("[^0-9.]".toRegex(), "").toDoubleOrNull() ?: run { a.showWarn("请输入加片费"); return false }
        // A zero fee is refused while series discount items exist; those discounts must be cleared
        // first.
        if (price == 0.0 && activity.seriesDiscountItems.isNotEmpty()) {
            a.showWarn("已开启加片优惠，无法设置为0，请清除优惠后重试~")
            return false
        }
        activity.updateEditStatus(OrderEditActivity.EditStatus.Modified)
        activity.modifyOrderParams.priceDecorate = price
        activity.loadInfo()
        return true
    }
}
