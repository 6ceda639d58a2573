/*
 * Connects the schedule selector dialog to the order edit activity. It supplies the starting and
 * original dates, and writes a picked date back into the activity's pending modification
 * parameters. Picking a date clears the undetermined flag and redraws the schedule section.
 * Cleaning the schedule goes through a confirmation dialog first.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleSelectorDialog
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import component.utilities.date.CalendarUtil
import component.ui.util.IcoMoon
import java.util.Calendar

class ItemDateScheduleListener(private val activity: OrderEditActivity) :
    ScheduleSelectorDialog.ScheduleListener {

    override val currentDate: Calendar
        get() {
        var requireExecuteTime = activity.requireExecuteTime
        // a far-future year is the placeholder of an undetermined date, so start from today
        if (requireExecuteTime.get(Calendar.YEAR) > 2050) requireExecuteTime = Calendar.getInstance()
        return requireExecuteTime
    }

    override val originalDate: Calendar?
        get() {
            // An undetermined order has no original date. Otherwise the stored execute time string
            // is parsed, and a missing or unparseable value also yields null.
            if (activity.detailInfo.isUndetermined == 1) return null
            val time = activity.detailInfo.executeTime
            return if (time == null) null else CalendarUtil.parse(time)?.let { IcoMoon.toCalendar(it) }
        }

    override fun onDateChanged(to: Calendar, force: Boolean) {
        if (activity.isHideShotInfo()) return
        activity.updateEditStatus(OrderEditActivity.EditStatus.RequiredModified)
        val requireExecuteTime = activity.requireExecuteTime
        // Only the day comes from the picker; hour, minute and second are copied from the current
        // required time. For example, picking the 5th while the time is 14:30:00 gives the 5th at
        // 14:30:00.
        to.set(Calendar.HOUR_OF_DAY, requireExecuteTime.get(Calendar.HOUR_OF_DAY))
        to.set(Calendar.MINUTE, requireExecuteTime.get(Calendar.MINUTE))
        to.set(Calendar.SECOND, requireExecuteTime.get(Calendar.SECOND))

        activity.modifyOrderParams.isUndetermined = 0
        activity.modifyOrderParams.executeTime = to.timeInMillis
        activity.modifyOrderParams.stringDate = IcoMoon.formatYMD(to.time)
        // forceAdd is sent only when the user forced the date; otherwise it is cleared to null.
        activity.modifyOrderParams.forceAdd = if (force) 1 else null

        activity.redrawScheduleSetting(false)
    }

    override fun onScheduleClean() {
        val supportFragmentManager = activity.supportFragmentManager
        val fragment: BaseDialogFragment = CommonDialog()
        DataIntent.post(fragment, ScheduleCleanParcel(activity))
        fragment.show(supportFragmentManager, "")
    }

    override val cleanVisibility: Boolean
        get() = true
}
