/*
 * Loads whether the schedule is full for a date and updates the full-schedule tip only if that
 * result still applies.
 */
package com.selmetia.selmetia.pages.order.edit

import component.utilities.date.CalendarUtil
import component.utilities.log.LogUtils
import java.util.Calendar
import java.util.concurrent.CancellationException

suspend fun OrderCreateActivity.refreshScheduleStatus(date: Calendar, generation: Int, stringDate: String) {
    try {
        val full = loadScheduleIsFull(date)
        // The result is dropped if the generation has changed, the date is marked unknown, or the
        // form date no longer equals stringDate.
        if (generation != scheduleStatusGeneration) {
            return
        }
        if (binding.cbUnknownDate.isChecked) {
            return
        }
        val curDateStr = CalendarUtil.convertString(
            form.dateTime.time,
            "yyyy-MM-dd",
            CalendarUtil.DEFAULT_LOCALE
        )
        if (stringDate == curDateStr) {
            updateScheduleFullTip(full)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LogUtils.exception(e)
    }
}
