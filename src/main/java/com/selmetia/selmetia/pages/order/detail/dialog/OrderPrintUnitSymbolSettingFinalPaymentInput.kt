/*
 * Configures the text editor for the final payment, which has no field of its own. The dialog
 * stores the price and the deposit, and the final payment is read as their difference. Editing it
 * therefore rewrites the price and leaves the deposit unchanged.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import component.ui.app.common.input.CommonImplCharLengthFilter
import component.utilities.ext.format2F
import org.dranetix.openid.a

class OrderPrintUnitSymbolSettingFinalPaymentInput(
    val dialog: OrderPrintUnitSymbolSettingDialog
) : CommonTextInputActivity.ITextInputData() {

    override fun getTitle(): String {
        return "编辑尾款"
    }

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle {
        return CommonTextInputActivity.TEMPLATE.STYLE_48;
    }

    override fun onCommit(value: String): Boolean {
        if (TextUtils.isEmpty(value)) {
            a.showWarn("请输入尾款")
            return false;
        }
        var amountValue = value.replace(Regex("[^0-9.]"), "").toDoubleOrNull();
        if (amountValue == null) {
            a.showWarn("请输入尾款")
            return false;
        }
        // The filter removes any minus sign, so the entry is never negative and the new price
        // never drops below the deposit. With deposit 30 and entry 70, the price becomes 100.
        dialog.otherUnitPrice = dialog.otherUnitDeposit + amountValue;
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
        return "请输入尾款"
    }

    override fun getEditorDefaultContentText(): String? {
        // The editor starts from the current difference: price 100 and deposit 30 show 70.
        return (dialog.otherUnitPrice - dialog.otherUnitDeposit).format2F()
    }
}
