/*
 * Receives the hour and minute picked in the moment-tag dialog and writes them into the form's
 * date. It then redraws the date and time.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.order.edit.dialog.ScheduleMomentTagSelectorDialog
import java.util.Calendar

/**
 * 时间变更选择监听
 */
class OrderCreateTimeSelected(
    private val activity: OrderCreateActivity,
    momentTagList: ArrayList<ScheduleMomentTagSelectorDialog.MomentData>,
    maxTime: Calendar,
    isShootOrder: Boolean
) : ScheduleMomentTagSelectorDialog.Parcel(momentTagList, maxTime, isShootOrder) {
    override fun onTimeSelected(hourOfDay: Int, minute: Int) {
        // Only the hour and minute are replaced, so the day set by the date listener is kept.
        activity.form.dateTime[Calendar.HOUR_OF_DAY] = hourOfDay
        activity.form.dateTime[Calendar.MINUTE] = minute
        activity.redrawDateAndTime()
    }
}
