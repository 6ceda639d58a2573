/*
 * A click listener that stores one SettingsType into the activity's model.selectedType, chosen by
 * classId: 0 stores NEVER, 1 MINUTE5, 2 MINUTE30, 3 DAY1, and any other value DAY7.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View

/**
 * [OrderTipsAutoCancelActivity] 的方法引用助手类。
 *
 */
class OrderTipsAutoCancelActivityLambda3(val activity: OrderTipsAutoCancelActivity, val classId: Byte): View.OnClickListener {
    /**
     * Only model state changes here; views change only through observers of selectedType.
     */
    override fun onClick(v: View?) {
        when(classId.toInt()) {
            0 -> { activity.model.selectedType.value = OrderTipsAutoCancelActivity.Model.SettingsType.NEVER }
            1 -> { activity.model.selectedType.value = OrderTipsAutoCancelActivity.Model.SettingsType.MINUTE5 }
            2 -> { activity.model.selectedType.value = OrderTipsAutoCancelActivity.Model.SettingsType.MINUTE30 }
            3 -> { activity.model.selectedType.value = OrderTipsAutoCancelActivity.Model.SettingsType.DAY1 }
            else -> { activity.model.selectedType.value = OrderTipsAutoCancelActivity.Model.SettingsType.DAY7 }
        }
    }
}
