package com.selmetia.selmetia.pages.order.edit.dialog

import com.selmetia.selmetia.pages.order.edit.OrderRemarkTemplateCallback

/**
 * 使用备注模板：把模板内容填入备注编辑框。onResult gets the applied text, or null when there is
 * no remark screen to fill.
 */
object UseTemplate {

    fun apply(parcel: OrderRemarkTemplateCallback?, description: String, onResult: (String?) -> Unit) {
        val activity = parcel?.activity ?: return onResult(null)
        val editor = activity.binding.etExecuteRemarks
        editor.setText(description)
        // The cursor goes to the end of the filled text.
        editor.setSelection(editor.text?.length ?: 0)
        onResult(description)
    }
}
