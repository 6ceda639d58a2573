/*
 * Configures the numeric text input for the number of retouched photos provided. On commit it
 * rejects empty text, stores the number in the activity's modification parameters, marks the order
 * modified and reloads the info.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.InputType
import android.text.TextUtils
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import org.dranetix.openid.a

class ItemDecorateNumTextInput(
    private val decorateNum: Int,
    private val payedDecorateNum: Int,
    private val activity: OrderEditActivity,
) : CommonTextInputActivity.ITextInputData() {

    override fun getTitle(): String = "编辑提供精修片"

    override fun getEditorDefaultContentText(): String? = decorateNum.toString()

    override fun getEditorHintText(): String? {
        // The hint appears only when paid additions exist. Its second count is the sum of paid and
        // provided photos: 3 paid and 10 provided shows 13.
        if (payedDecorateNum <= 0) return null
        return String.format(
            "注：客户已加片 <font color=#70D0CF> %d </font>张，再次选片时，将以<font color=#F47175> %d </font>张为基础开始加片。", payedDecorateNum, payedDecorateNum + decorateNum
        )
    }

    override fun getEditorInputType(): Int? = InputType.TYPE_CLASS_NUMBER

    override fun getEditorStyle(): CommonTextInputActivity.EditorStyle =
        CommonTextInputActivity.TEMPLATE.STYLE_48

    override fun onCommit(content: String): Boolean {
        if (TextUtils.isEmpty(content)) {
            a.showWarn("请输入提供精修片")
            return false
        }
        activity.updateEditStatus(OrderEditActivity.EditStatus.Modified)
        // Characters other than digits and '.' are stripped before the text is converted.
        activity.modifyOrderParams.decorateNum = content.replace("[^0-9.]".toRegex(), "").toInt()
        activity.loadInfo()
        return true
    }
}
