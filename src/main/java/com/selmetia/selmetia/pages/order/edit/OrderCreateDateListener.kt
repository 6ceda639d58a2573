/*
 * Applies a day picked in the schedule dialog to the order form's date, refusing past days for
 * orders whose pay type is NONE. The dialog reads the form's own Calendar as its current date, and
 * it gets no original date and no clean action.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.order.edit.enums.PayType
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleSelectorDialog
import component.utilities.date.CalendarUtil
import java.util.Calendar
import org.dranetix.openid.a

/**
 * 日期变更选择监听
 */
class OrderCreateDateListener(val activity: OrderCreateActivity) : ScheduleSelectorDialog.ScheduleListener {
    override fun onDateChanged(calendar: Calendar, shouldChangeActiveDateRange: Boolean) {
        CalendarUtil.setBeginTimeOfTheDay(calendar)
        val currentDate = Calendar.getInstance()
        CalendarUtil.setBeginTimeOfTheDay(currentDate)
        // Both calendars were first cut to the start of their day, so the check is by day only.
        // With today the 10th, picking the 9th is refused and picking the 10th passes.
        if (activity.form.type == PayType.NONE && calendar.before(currentDate)) {
            a.show("未付款订单不能选择过往日期")
        } else {
            // This three-field set leaves the hour and minute untouched, so a time chosen earlier
            // survives a change of day.
            activity.form.dateTime.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            activity.redrawDateAndTime()
            activity.refreshScheduleStatus(shouldChangeActiveDateRange)
        }
    }

    override val currentDate: Calendar
        get() {
        return activity.form.dateTime
    }

    override val originalDate: Calendar?
        get() {
        return null
    }

    override fun onScheduleClean() {
    }

    override val cleanVisibility: Boolean
        get() {
        return false
    }
}
