/*
 * Configures the text editor for the price in the non-default currency path. onCommit accepts only
 * a number that is not below the current deposit, writes it to otherUnitPrice and redraws the
 * dialog. Together with the deposit editor, this keeps the deposit no greater than the price.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import component.ui.app.common.input.CommonImplCharLengthFilter
import component.utilities.ext.format2F
import org.dranetix.openid.a

class OrderPrintUnitSymbolSettingPriceInput(
    val dialog: OrderPrintUnitSymbolSettingDialog
) : CommonTextInputActivity.ITextInputData() {

    override fun getTitle(): String {
       return "编辑价格"
    }

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle {
        return CommonTextInputActivity.TEMPLATE.STYLE_48;
    }

    override fun onCommit(value: String): Boolean {
        if (TextUtils.isEmpty(value)) {
            a.showWarn("请输入价格")
            return false;
        }
        // Only digits and dots are kept: "¥99.9" parses to 99.9 and "abc" to null. A null makes
        // onCommit return false at once.
        var amountValue = value.replace(Regex("[^0-9.]"), "").toDoubleOrNull() ?: run { a.showWarn("请输入价格"); return false };
        // Equal values are allowed: with a deposit of 40, a price of 40 passes and 39.99 is
        // rejected. A price below the deposit would make the derived final payment negative.
        if (amountValue < dialog.otherUnitDeposit) {
            a.showWarn("价格不能小于定金[${dialog.otherUnitDeposit.format2F()}]")
            return false;
        }

        dialog.otherUnitPrice = amountValue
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
        return "请输入价格"
    }

    override fun getEditorDefaultContentText(): String? {
        return dialog.otherUnitPrice.format2F()
    }
}
