/*
 * Supplies the text editor used to change the deposit in the non-default currency path. The editor
 * takes its title, prefix, keyboard type, filters and starting text from these overrides, and
 * passes the typed text to onCommit. A valid entry is written into the shared dialog's
 * otherUnitDeposit, and then the dialog is redrawn.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import component.ui.app.common.input.CommonImplCharLengthFilter
import component.utilities.ext.format2F
import org.dranetix.openid.a

class OrderPrintUnitSymbolSettingDepositInput(
    val dialog: OrderPrintUnitSymbolSettingDialog
) : CommonTextInputActivity.ITextInputData() {

    override fun getTitle(): String {
       return "编辑定金"
    }

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle {
        return CommonTextInputActivity.TEMPLATE.STYLE_48;
    }

    override fun onCommit(value: String): Boolean {
        if (TextUtils.isEmpty(value)) {
            a.showWarn("请输入定金")
            return false;
        }
        // Only digits and dots are kept before parsing. "¥1,250.5" becomes 1250.5 and a leading
        // minus sign is dropped. Input with only spaces, or "1.2.3", parses to null and is
        // rejected.
        var amountValue = value.replace(Regex("[^0-9.]"), "").toDoubleOrNull() ?: run {
            a.showWarn("请输入定金")
            return false
        };
        // Equal values pass: with a price of 100, a deposit of 100 is accepted and 100.01 is
        // rejected. PriceInput enforces the matching rule from the price side.
        if (amountValue > dialog.otherUnitPrice) {
            a.showWarn("定金不能大于价格[${dialog.otherUnitPrice.format2F()}]")
            return false;
        }

        dialog.otherUnitDeposit = amountValue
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
        return "请输入定金"
    }

    override fun getEditorDefaultContentText(): String? {
        return dialog.otherUnitDeposit.format2F()
    }
}
