/*
 * Redraws the permission screen when a model value changes. classId 0 reads the value as a
 * SelectedType and toggles the two radio buttons. Any other id reads it as a SettingType and sets
 * the scope label and the save button's opacity.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectPermissionActivity.Model.SelectedType
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectPermissionActivity.Model.SettingType

class SelectPermissionObserver(
    private val activity: OrderSettingSelectPermissionActivity,
    private val classId: Byte,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (classId.toInt() == 0) {
            // A null SelectedType falls to the else branch, which checks the not-allow button.
            val selectedType = value as SelectedType?
            if (selectedType == SelectedType.NEED_PAY) {
                activity.binding.rbAllowCommit.isChecked = true
                activity.binding.rbNotAllowCommit.isChecked = false
            } else {
                activity.binding.rbAllowCommit.isChecked = false
                activity.binding.rbNotAllowCommit.isChecked = true
            }
        } else {
            val type = value as SettingType?
            if (type == SettingType.THIS_ORDER) {
                activity.binding.tvSettingType.text = "针对本订单"
                //订单不可编辑
                if (activity.parcel.orderInfo!!.state > 3005) {
                    // This uses the same state > 3005 test under which the click listener refuses
                    // to save.
                    activity.binding.btnCommitSave.alpha = 0.3f
                } else {
                    activity.binding.btnCommitSave.alpha = 1f
                }
            } else {
                activity.binding.tvSettingType.text = "针对新订单"
                activity.binding.btnCommitSave.alpha = 1f
            }
        }
    }
}
