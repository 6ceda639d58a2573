package com.selmetia.selmetia.pages.order.setting

import android.view.Gravity

import androidx.appcompat.widget.SwitchCompat

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog

// classId tells which screen's confirmation this dialog belongs to
class OnlinePayRemindParcel : CommonDialog.Parcel {

    /**
     * owner is an activity or an observer depending on classId. The callbacks cast it back by
     * classId, so each classId must stay paired with its owner type.
     */
    private val owner: Any
    private val classId: Int

    constructor(activity: OrderSettingScreenshotActivity) : super("提示", "\"设置为默认值\"将修改订单通用设置，仅作用于新订单。是否确认？", "确认", "取消") {
        classId = 1;
        owner = activity;
    }

    /**
     * classId comes from the caller. Values 4 and 5 are acted on only in onNegative.
     */
    constructor(activity: SelmeTiaActivity, type: Byte) : super("当前顾客正在选片中，修改设置将清除顾客的选片记录。是否确认？", "我再想想", "确认") {
        classId = type.toInt()
        owner = activity;
    }

    /**
     * Codes 0 and 6 confirm turning off overdue reminders for all orders. Confirming saves with
     * isUpdate false.
     */
    constructor(owner: OrderTipsRemindObserver) : super("即将关闭所有订单的修片逾期提醒，是否确认？") {
        classId = 0
        this.owner = owner
    }

    constructor(owner: `OrderTipsSelectRemindActivity$1`) : super("即将关闭所有订单的选片逾期提醒，是否确认？") {
        classId = 6
        this.owner = owner
    }

    constructor(activity: OrderSettingSelectCommitActivity) : super("等所有顾客选片完成后，切记要换回“允许提交”权限，并提示顾客重新提交。") {
        classId = 2
        owner = activity;
    }

    constructor(activity: OrderSettingSelectJiapianActivity) : super("当前选片处于锁定状态，改为线上支付后，将解锁并允许顾客继续选片，是否确认？", "确认", "取消") {
        classId = 3
        owner = activity;
    }

    /**
     * A classId with no branch here does nothing on the positive button.
     */
    override fun onPositive() {
        when (classId) {
            0 -> {
                val observer = owner as OrderTipsRemindObserver
                observer.activity.saveNoticeDay(false)
            }
            1 -> {
                val activity = owner as OrderSettingScreenshotActivity
                // The switch state is read when the user confirms, not when the dialog is built.
                val checked = (activity.binding.mEmojiCharArray as SwitchCompat).isChecked
                activity.changeAllOrderSetting(
                    checked,
                    OrderSettingScreenshotCallback(activity, 2)
                )
            }
            2 -> {
                val activity = owner as OrderSettingSelectCommitActivity
                activity.changeCommitOption()
            }
            3 -> {
                val activity = owner as OrderSettingSelectJiapianActivity
                activity.changeJiapianPayType()
            }
            6 -> {
                val observer = owner as `OrderTipsSelectRemindActivity$1`
                observer.`this$0`.saveNoticeDay(false)
            }
        }
    }

    /**
     * Only codes 4 and 5 act on the negative button.
     */
    override fun onNegative() {
        when (classId) {
            4 -> {
                val activity = owner as OrderSettingSelectMethodActivity
                activity.changeCheckMode()
            }
            5 -> {
                val activity = owner as OrderSettingSelectRecommendActivity
                activity.changeRecommend()
            }
        }
    }

    /**
     * Codes 1 and 3 align the message to the start. All other codes keep the default.
     */
    override fun obtainGravity(): Int {
        return when (classId) {
            1 -> Gravity.LEFT
            3 -> Gravity.START
            else -> super.obtainGravity()
        }
    }

    override fun obtainTitle(): String {
        return when (classId) {
            2 -> "不允许提交选片"
            else -> super.obtainTitle()
        }
    }

}
