/*
 * A confirmation dialog whose message, button labels and confirm action are all picked by classId.
 * The companion builds the texts passed to CommonDialog.Parcel at construction. Type 1 finishes
 * the activity, and types 2 and 3 call requestSave through the plain onPositive. Type 0 acts only
 * through onPositive(checked) and is the only type with a checkbox, shown unchecked and
 * left-aligned. Any classId outside 1..3 gets type 0's message and confirm label.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.Gravity
import com.selmetia.selmetia.common.dialog.CommonDialog
import io.socket.utf8.UTF8

/**
 * 订单编辑保存弹窗
 *
 * @param classId 0=货币单位换算提示，1=编辑返回提示，2=保存提示，3=日期提醒保存提示
 */
class OrderCreateSaveDialog(private val activity: OrderCreateActivity, private val classId: Byte) : CommonDialog.Parcel(
        null,
        messageOf(classId),
        positiveOf(classId),
        negativeOf(classId)) {

    override fun onPositive() {
        // classId 0 has no branch here, so this overload does nothing for it.
        when (classId.toInt()) {
            1 -> activity.finish()
            2 -> activity.requestSave()
            3 -> activity.requestSave()
        }
    }

    override fun onPositive(checked: Boolean) {
        when (classId.toInt()) {
            0 -> {
                // UTF8.save is called with true and DIC_CURRENCY_UNIT_KEY only when the box is
                // checked, but requestSave runs either way.
                if (checked) UTF8.save(true, "DIC_CURRENCY_UNIT_KEY")
                activity.requestSave()
            }
        }
    }

    /**
     * Other types defer to CommonDialog for checkbox visibility, text and value.
     */
    override fun obtainCheckBoxVisible(): Boolean = when (classId.toInt()) {
        0 -> true
        else -> super.obtainCheckBoxVisible()
    }

    override fun obtainCheckBoxText(): String? = when (classId.toInt()) {
        0 -> "不再提醒"
        else -> super.obtainCheckBoxText()
    }

    override fun obtainCheckBoxValue(): Boolean? = when (classId.toInt()) {
        0 -> false
        else -> super.obtainCheckBoxValue()
    }

    override fun obtainGravity(): Int = when (classId.toInt()) {
        0 -> Gravity.LEFT
        else -> super.obtainGravity()
    }

    companion object {

        /**
         * 消息内容
         */
        private fun messageOf(classId: Byte): String {
            // 0 and any unlisted value fall to else and get the currency conversion prompt.
            return when (classId.toInt()) {
                1 -> "退出编辑将会丢失目前填写的订单信息，是否确认退出"
                2 -> "是否保存拍摄订单"
                3 -> "是否保存拍摄订单，您设置了日期提醒，我们将会提前一天给予您短信提醒"
                else -> "订单价格将自动换算人民币计算，是否确认？"
            }
        }

        /**
         * 确认按钮内容
         */
        private fun positiveOf(classId: Byte): String {
            return when (classId.toInt()) {
                1 -> "退出"
                2 -> "保存"
                3 -> "知道了"
                else -> "确认"
            }
        }

        /**
         * 取消按钮内容
         */
        private fun negativeOf(classId: Byte): String {
            // Every branch returns the same cancel label.
            return when (classId.toInt()) {
                1 -> "取消"
                2 -> "取消"
                3 -> "取消"
                else -> "取消"
            }
        }
    }
}
