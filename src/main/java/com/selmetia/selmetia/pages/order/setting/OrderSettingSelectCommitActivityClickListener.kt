/*
 * Handles clicks on the commit-option screen, and classId chooses the action. Id 0 opens a bottom
 * list for picking this order or new orders. Ids 1 and 2 set the selected type to allow or
 * not-allow commit, and any other id submits. For new orders, submitting calls changeCommitOption
 * directly. For the current order, it first checks the order state and then the selected type, and
 * either check may show a dialog instead.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import component.utilities.android.DataIntent

class OrderSettingSelectCommitActivityClickListener(
    private val activity: OrderSettingSelectCommitActivity,
    private val classId: Byte
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (classId) {
            0.toByte() -> {
                activity.supportFragmentManager.let {
                    val contents = arrayOf("针对本订单", "针对新订单")
                    CommonBottomListDialog().apply {
                        // SettingTypeSelectionParcel handles the picked row and writes the setting
                        // type back to the activity model.
                        DataIntent.post(this, SettingTypeSelectionParcel(this@OrderSettingSelectCommitActivityClickListener.activity, contents))
                    }.show(it, "")
                }
            }
            1.toByte() -> { activity.model.selectedType.value = OrderSettingSelectCommitActivity.Model.SelectedType.AllowCommit }
            2.toByte() -> { activity.model.selectedType.value = OrderSettingSelectCommitActivity.Model.SelectedType.NotAllowCommit }
            else -> {
                // A null setting type falls through to the else branch, so it is treated as the
                // current order.
                when(activity.model.settingType.value) {
                    OrderSettingSelectCommitActivity.Model.SettingType.NEW_ORDER -> activity.changeCommitOption() // 新订单
                    else -> { // 此订单
                        when {
                            // This check runs first, so a state of 3006 or more always shows the
                            // notice, even when commit is allowed. orderInfo must not be null
                            // here, or !! throws.
                            activity.parcel.orderInfo!!.state > 3005 -> {
                                // 状态已经大于3005的不能改
                                activity.supportFragmentManager.let { fm ->
                                    CommonDialog().apply {
                                        DataIntent.post(this, CommonDialog.Parcel("当前订单已完成选片，请重新选片后再进行修改。",
                                            "知道了", null
                                        ))
                                    }.show(fm, "")
                                }
                            }
                            // For the current order, not-allow shows the OnlinePayRemindParcel
                            // dialog instead of saving, and that parcel decides what follows.
                            activity.model.selectedType.value == OrderSettingSelectCommitActivity.Model.SelectedType.NotAllowCommit -> {
                                activity.supportFragmentManager.let { fm ->
                                    CommonDialog().apply {
                                        DataIntent.post(this, OnlinePayRemindParcel(this@OrderSettingSelectCommitActivityClickListener.activity))
                                    }.show(fm, "")
                                }
                            }
                            else -> {
                                activity.changeCommitOption()
                            }
                        }
                    }
                }
            }
        }
    }
}
