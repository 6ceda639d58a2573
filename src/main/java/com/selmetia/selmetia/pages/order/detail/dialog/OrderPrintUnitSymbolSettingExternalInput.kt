/*
 * Configures the text editor for the other-spending amount in the non-default currency path. When
 * the typed text parses as a number, onCommit stores it in the dialog's otherUnitExternal and
 * redraws the dialog. The value is not checked against the price or the deposit, so any
 * non-negative amount is accepted.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import component.ui.app.common.input.CommonImplCharLengthFilter
import component.utilities.ext.format2F
import org.dranetix.openid.a

class OrderPrintUnitSymbolSettingExternalInput(
    val dialog: OrderPrintUnitSymbolSettingDialog
) : CommonTextInputActivity.ITextInputData() {

    override fun getTitle(): String {
       return "编辑其他消费"
    }

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle {
        return CommonTextInputActivity.TEMPLATE.STYLE_48;
    }

    override fun onCommit(value: String): Boolean {
        if (TextUtils.isEmpty(value)) {
            a.showWarn("请输入其他消费金额")
            return false;
        }
        // This uses the same digit-and-dot filter as the other editors: "12.50 元" becomes 12.5. An
        // entry made only of spaces or letters becomes empty and parses to null.
        var amountValue = value.replace(Regex("[^0-9.]"), "").toDoubleOrNull();
        if (amountValue == null) {
            a.showWarn("请输入其他消费金额")
            return false;
        }

        dialog.otherUnitExternal = amountValue
        dialog.redrawValues()
        return true
    }

    override fun getEditorPretext(): String? {
        // A null currency type is not equal to DEFAULT_RMB, so it also takes the user's unit
        // symbol.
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
        return "请输入其他消费金额"
    }

    override fun getEditorDefaultContentText(): String? {
        return dialog.otherUnitExternal.format2F()
    }
}
