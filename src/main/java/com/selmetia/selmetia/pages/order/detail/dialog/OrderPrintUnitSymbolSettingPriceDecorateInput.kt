/*
 * Configures the text editor for the price-decorate amount in the non-default currency path. A
 * numeric entry is stored in the dialog's otherUnitPriceDecorate, and then the dialog is redrawn.
 * Unlike the price and deposit editors there is no bound check, so any non-negative number is
 * accepted.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import component.ui.app.common.input.CommonImplCharLengthFilter
import component.utilities.ext.format2F
import org.dranetix.openid.a

class OrderPrintUnitSymbolSettingPriceDecorateInput(
    val dialog: OrderPrintUnitSymbolSettingDialog
) : CommonTextInputActivity.ITextInputData() {

    override fun getTitle(): String {
       return "编辑加片费"
    }

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle {
        return CommonTextInputActivity.TEMPLATE.STYLE_48;
    }

    override fun onCommit(value: String): Boolean {
        // TextUtils.isEmpty only catches null or zero-length text. Text that passes this check but
        // holds no digits is rejected by the parse below.
        if (TextUtils.isEmpty(value)) {
            a.showWarn("请输入加片费")
            return false;
        }
        // On a null parse, the run block returns false from onCommit itself and leaves
        // otherUnitPriceDecorate untouched.
        var amountValue = value.replace(Regex("[^0-9.]"), "").toDoubleOrNull() ?: run {
            a.showWarn("请输入加片费")
            return false
        }

        dialog.otherUnitPriceDecorate = amountValue
        dialog.redrawValues()
        return true
    }

    override fun getEditorPretext(): String? {
        if (dialog.model.currencyUnitType.value != OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType.DEFAULT_RMB) {
            return dialog.userUnitSymbolInfo.unitSymbol
        } else {
            return dialog.orderUnitSymbolInfo.unitSymbol
        }
    }

    override fun getEditorInputType(): Int? {
        return InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    override fun getFilters(): Array<InputFilter>? {
        return Array<InputFilter>(1) {
            CommonImplCharLengthFilter(1)
        }
    }

    override fun getEditorHintText(): String? {
        return "请输入加片费"
    }

    override fun getEditorDefaultContentText(): String? {
        return dialog.otherUnitPriceDecorate.format2F()
    }
}
