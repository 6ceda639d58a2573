/*
 * Callback used for two kinds of model change, picked by classId. With 0 it mirrors a SelectedType
 * into the pair of radio buttons, keeping exactly one checked. With any other value it mirrors a
 * SettingType into the scope label and the save button's opacity.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectRecommendActivity.Model

class OrderSettingSelectRecommendActivityLambda0(
    private val activity: OrderSettingSelectRecommendActivity,
    private val classId: Byte
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        if (classId.toInt() == 0) {
            // The nullable cast lets a null value through without an exception, and a null
            // SelectedType takes the else branch. A value of another type makes the cast throw.
            val type = it as Model.SelectedType?
            if (type == Model.SelectedType.RECOMMEND) {
                activity.binding.rbNotAllowCommit.isChecked = true
                activity.binding.rbAllowCommit.isChecked = false
            } else {
                activity.binding.rbAllowCommit.isChecked = true
                activity.binding.rbNotAllowCommit.isChecked = false
            }
        } else {
            val type = it as Model.SettingType?
            if (type == Model.SettingType.THIS_ORDER) {
                activity.binding.tvSettingType.text = "针对本订单"
                // The comparison is strict: state 3006 gives alpha 0.3 and state 3005 gives 1.
                // Only the alpha changes and the button stays clickable; Lambda5 blocks the save
                // with a dialog under the same condition.
                if (activity.parcel.orderInfo!!.state > 3005) {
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
