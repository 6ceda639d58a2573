/*
 * Turns the picker's string fields into the work's creation time. The values pass through a fixed
 * GMT+8 calendar into the fragment's selected date, and the work then gets a formatted timestamp
 * string while the label shows the new time.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import com.selmetia.selmetia.view.PBTextView
import component.ui.widget.picker.DateTimePicker.OnYearMonthDayTimePickListener
import component.utilities.date.CalendarUtil
import component.utilities.log.LogUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class WorkDateTimePickedListener(private val fragment: WorkEditorPrivacyFragment) :
    OnYearMonthDayTimePickListener {

    override fun onDateTimePicked(
        year: String,
        month: String,
        day: String,
        hour: String,
        minute: String,
    ) {
        val calendarNew = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        // Every toInt runs before set is called, so a non-numeric field changes nothing and is
        // only logged.
        try {
            // Calendar months are zero-based, so month "3" becomes index 2. Minutes and seconds
            // are forced to 0, so a pick of 14:35 is kept as 14:00.
            calendarNew.set(
                year.toInt(),
                month.toInt() - 1,
                day.toInt(),
                hour.toInt(),
                0,
                0,
            )
            calendarNew.set(Calendar.MILLISECOND, 0)

            // Reading back through get normalizes lenient overflow. For example, day 31 in a
            // 30-day month becomes day 1 of the next month before it is copied.
            fragment.mSelectedDate.set(
                calendarNew.get(Calendar.YEAR),
                calendarNew.get(Calendar.MONTH),
                calendarNew.get(Calendar.DATE),
                calendarNew.get(Calendar.HOUR_OF_DAY),
                0,
            )

            fragment.mWork.createdAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .format(fragment.mSelectedDate.time)

            // 这里只显示到时
            (fragment.binding.tvCreatedDate as PBTextView).text = CalendarUtil.convertString(
                fragment.mSelectedDate.time,
                "yyyy-MM-dd HH:mm", CalendarUtil.DEFAULT_LOCALE
            )
        } catch (e: NumberFormatException) {
            LogUtils.exception(e)
        }
    }
}
