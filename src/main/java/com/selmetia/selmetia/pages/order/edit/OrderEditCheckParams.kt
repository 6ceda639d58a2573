/*
 * Builds the edit screen's confirm dialog in one of three forms picked by classId: the past-date
 * payment reminder, the save confirmation, or the currency conversion notice with a 'don't remind
 * again' box. Every override branches on the same classId, and the positive handlers call back
 * into the activity to fire the payment event, show the save dialog, or request the save.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.Gravity

import com.selmetia.selmetia.common.dialog.CommonDialog

import io.socket.utf8.UTF8

class OrderEditCheckParams(
    private val activity: OrderEditActivity,
    private val classId: Byte
) : CommonDialog.Parcel(
    when (classId.toInt()) {
        1 -> "提示"
        2 -> null
        else -> "未付款订单不能选择过往日期"
    },
    when (classId.toInt()) {
        1 -> "修改订单信息后，请及时通知客户，是否确认修改"
        2 -> "订单价格将自动换算人民币计算，是否确认？"
        else -> "请先提示客户支付定金或尾款"
    },
    when (classId.toInt()) {
        1, 2 -> "确认"
        else -> "提醒支付"
    },
    "取消"
) {
    override fun onPositive() {
        when (classId.toInt()) {
            0 -> {
                activity.parcel.onShowPayEvent()
                activity.finish()
            }

            1 -> {
                activity.showSaveDialog()
            }

            else -> {}
        }
    }

    // Only case 2 acts here: a ticked box stores true under the currency-unit key, and the save
    // request runs whether or not it was ticked.
    override fun onPositive(checked: Boolean) {
        when (classId.toInt()) {
            2 -> {
                if (checked) {
                    UTF8.save(true, "DIC_CURRENCY_UNIT_KEY")
                }
                activity.requestSave()
            }

            else -> {}
        }
    }

    override fun obtainCheckBoxVisible(): Boolean {
        return when (classId.toInt()) {
            2 -> true
            else -> super.obtainCheckBoxVisible()
        }
    }

    override fun obtainCheckBoxText(): String? {
        return when (classId.toInt()) {
            2 -> "不再提醒"
            else -> super.obtainCheckBoxText()
        }
    }

    override fun obtainCheckBoxValue(): Boolean? {
        return when (classId.toInt()) {
            2 -> false
            else -> super.obtainCheckBoxValue()
        }
    }

    override fun obtainGravity(): Int {
        return when (classId.toInt()) {
            2 -> Gravity.LEFT
            else -> super.obtainGravity()
        }
    }
}
