/*
 * This observer mirrors the model's live data onto the view bindings. With classId 0 it keeps the
 * two commit radio buttons in step with the selected type. With any other classId it updates the
 * setting-type label and the save button's alpha.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectMethodActivity.Model.SelectedType
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectMethodActivity.Model.SettingType

/**
 * classId 0 observes the selected type and updates the radio buttons,
 * any other classId observes the setting type and updates the label and save button.
 */
class OrderSettingSelectMethodObserver(
    private val activity: OrderSettingSelectMethodActivity,
    private val classId: Byte
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (classId.toInt()) {
            0 -> {
                // Both buttons are set explicitly, so exactly one is checked. A null value or
                // FILTER checks rbNotAllowCommit.
                if ((value as SelectedType?) == SelectedType.CHECK) {
                    activity.binding.rbAllowCommit.setChecked(true)
                    activity.binding.rbNotAllowCommit.setChecked(false)
                } else {
                    activity.binding.rbNotAllowCommit.setChecked(true)
                    activity.binding.rbAllowCommit.setChecked(false)
                }
            }
            else -> {
                if ((value as SettingType?) == SettingType.THIS_ORDER) {
                    activity.binding.tvSettingType.setText("针对本订单")
                    // Only the alpha changes here, so the button stays clickable. The click
                    // listener repeats the same state check (above 3005) and shows a dialog
                    // instead of saving.
                    if (activity.parcel.orderInfo!!.state > 3005) {
                        activity.binding.btnCommitSave.setAlpha(0.3f)
                    } else {
                        activity.binding.btnCommitSave.setAlpha(1.0f)
                    }
                } else {
                    // A null value also lands here and is shown as a new-order setting.
                    activity.binding.tvSettingType.setText("针对新订单")
                    activity.binding.btnCommitSave.setAlpha(1.0f)
                }
            }
        }
    }
}
