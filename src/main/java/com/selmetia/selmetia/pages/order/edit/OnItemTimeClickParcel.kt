/*
 * Hands the moments and the shared executeTime Calendar to the dialog. When a time is picked, it
 * writes that hour and minute into the Calendar, stores its millis as the order's pending execute
 * time, marks required data modified and redraws the schedule section.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.order.edit.dialog.ScheduleMomentTagSelectorDialog
import java.util.Calendar

class OnItemTimeClickParcel(private val executeTime: Calendar, private val activity: OrderEditActivity, moments: ArrayList<ScheduleMomentTagSelectorDialog.MomentData>
) : ScheduleMomentTagSelectorDialog.Parcel(moments, executeTime,
    false) {

    override fun onTimeSelected(hour: Int, minute: Int) {
        activity.updateEditStatus(OrderEditActivity.EditStatus.RequiredModified)
        // This mutates the same Calendar the loader holds. Seconds are zeroed, but milliseconds
        // keep their old value.
        executeTime.apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }
        activity.modifyOrderParams.executeTime = executeTime.timeInMillis
        activity.redrawScheduleSetting(false)
    }
}
