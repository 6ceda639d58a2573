/*
 * Reflects a chosen setting back into the radio buttons and labels of one of two order-setting
 * screens, picked by classId. Each instance is a value callback. classId 0 expects an
 * OrderTipsAutoCancelActivity with a SettingsType. classId 1 expects an
 * OrderSettingSelectCommitActivity with a SelectedType. Any other id expects that same activity
 * with a SettingType. Each call only writes views, reading state through the activity's binding
 * and, in the last case, its parcel.
 */
package com.selmetia.selmetia.pages.order.setting

import androidx.appcompat.widget.AppCompatRadioButton
import com.selmetia.selmetia.base.activity.SelmeTiaActivity

/**
 * [OrderTipsAutoCancelActivity] 的方法引用助手类。
 *
 */
class OrderTipsAutoCancelActivityLambda2(val activity: SelmeTiaActivity, val classId: Byte): (Any) -> Unit {
    override fun invoke(value: Any) {
        // The activity and value casts throw ClassCastException if a classId is paired with another
        // activity or value type.
        when(classId.toInt()) {
            0 -> {
                val autoCancelActivity = activity as OrderTipsAutoCancelActivity
                val type = value as OrderTipsAutoCancelActivity.Model.SettingsType
                // 按 SettingsType 的声明顺序选中对应的单选按钮
                when (type.ordinal) {
                    // Every branch checks exactly one of the five buttons and clears the other
                    // four, which keeps them mutually exclusive. Each cast to AppCompatRadioButton
                    // throws if a bound view is of another type.
                    0 -> {
                        (autoCancelActivity.binding.tvCount as AppCompatRadioButton).isChecked = true
                        (autoCancelActivity.binding.tvCollect as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivStatusOffline as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivCover as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivOption as AppCompatRadioButton).isChecked = false
                    }
                    // The mapping does not follow binding order: ordinal 1 checks ivStatusOffline,
                    // while ordinal 2 checks tvCollect.
                    1 -> {
                        (autoCancelActivity.binding.tvCount as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.tvCollect as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivStatusOffline as AppCompatRadioButton).isChecked = true
                        (autoCancelActivity.binding.ivCover as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivOption as AppCompatRadioButton).isChecked = false
                    }
                    2 -> {
                        (autoCancelActivity.binding.tvCount as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.tvCollect as AppCompatRadioButton).isChecked = true
                        (autoCancelActivity.binding.ivStatusOffline as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivCover as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivOption as AppCompatRadioButton).isChecked = false
                    }
                    // Ordinal 3 checks ivOption and ordinal 4 checks ivCover, the reverse of their
                    // order in each branch.
                    3 -> {
                        (autoCancelActivity.binding.tvCount as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.tvCollect as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivStatusOffline as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivCover as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivOption as AppCompatRadioButton).isChecked = true
                    }
                    4 -> {
                        (autoCancelActivity.binding.tvCount as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.tvCollect as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivStatusOffline as AppCompatRadioButton).isChecked = false
                        (autoCancelActivity.binding.ivCover as AppCompatRadioButton).isChecked = true
                        (autoCancelActivity.binding.ivOption as AppCompatRadioButton).isChecked = false
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val commitActivity = activity as OrderSettingSelectCommitActivity
                val type = value as OrderSettingSelectCommitActivity.Model.SelectedType
                // Any SelectedType other than AllowCommit checks rbNotAllowCommit, so both buttons
                // are written on every call and exactly one ends up checked.
                if (type == OrderSettingSelectCommitActivity.Model.SelectedType.AllowCommit) {
                    commitActivity.binding.rbAllowCommit.isChecked = true
                    commitActivity.binding.rbNotAllowCommit.isChecked = false
                } else {
                    commitActivity.binding.rbNotAllowCommit.isChecked = true
                    commitActivity.binding.rbAllowCommit.isChecked = false
                }
            }
            else -> {
                // This branch is reached for every classId other than 0 and 1, including negative
                // byte values.
                val commitActivity = activity as OrderSettingSelectCommitActivity
                val type = value as OrderSettingSelectCommitActivity.Model.SettingType
                if (type == OrderSettingSelectCommitActivity.Model.SettingType.THIS_ORDER) {
                    commitActivity.binding.tvSettingType.text = "针对本订单"
                    // 订单状态超过 3005 时保存按钮半透明显示
                    if (commitActivity.parcel.orderInfo!!.state > 3005) {
                        commitActivity.binding.btnCommitSave.alpha = 0.3f
                    } else {
                        // Restoring full opacity matters because an earlier call may have left the
                        // same button dimmed.
                        commitActivity.binding.btnCommitSave.alpha = 1.0f
                    }
                } else {
                    // For the new-order setting the button is never dimmed, whatever the order
                    // state.
                    commitActivity.binding.tvSettingType.text = "针对新订单"
                    commitActivity.binding.btnCommitSave.alpha = 1.0f
                }
            }
        }
    }
}
