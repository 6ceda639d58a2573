/*
 * Reacts to a switch toggle on one of two screens, picked by classId. With id 1 it applies the
 * screenshot setting to the current order or to all orders, using callback codes 0 and 1. Any
 * other id casts to OrderTipsSelectRemindActivity and repeats the day-row logic of
 * OrderTipsRemindActivity, raising 0 days to 7.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View
import android.widget.CompoundButton

import com.selmetia.selmetia.base.activity.SelmeTiaActivity

class OrderTipsRemindCheckedListener (private val activity: SelmeTiaActivity, private val classId: Byte) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (classId) {
            1.toByte() -> {
                activity as OrderSettingScreenshotActivity
                // The parcel type decides the scope: THIS_ORDER changes only this order, and every
                // other type changes the shared setting.
                if (activity.parcel.type == OrderSettingScreenshotActivity.SettingType.THIS_ORDER) {
                    activity.changeOrderSetting(
                        isChecked,
                        OrderSettingScreenshotCallback(activity, isChecked, 0)
                    )
                } else {
                    activity.changeAllOrderSetting(
                        isChecked,
                        OrderSettingScreenshotCallback(activity, isChecked, 1)
                    )
                }
            }
            else -> {
                activity as OrderTipsSelectRemindActivity
                activity.mLlNoticeDay.setVisibility(if (isChecked) View.VISIBLE else View.GONE);
                if (isChecked && activity.mDay == 0) {
                    activity.mDay = 7;
                    activity.mTvNoticeDay.text = "${activity.mDay} 天";
                }
            }
        }
    }
}
