/*
 * Handles a picked special date by rejecting incomplete input and storing the start of that day on
 * the form. It saves the day as a timestamp, a type and a formatted string, then shows it in the
 * special-date text view. A type of 0 selects Gregorian, and any other value selects Chinese.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.format.DateFormat
import component.ui.widget.picker.DatePicker
import component.utilities.date.CalendarUtil
import org.dranetix.openid.a
import java.util.Calendar

class OnTvSpecialDateClickListener(
    private val activity: OrderCreateActivity
) : DatePicker.OnYearMonthDayTypePickListener {
    override fun onDatePicked(year: String?, month: String?, day: String?, type: Int?) {
        // A null type throws here, before the empty-date check runs.
        val pickType = type!!
        if (year.isNullOrEmpty() || month.isNullOrEmpty() || day.isNullOrEmpty()) {
            a.show("请选择有效的日期")
            return
        }
        activity.isEditSpecialDate = true
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so a picked month "3" becomes index 2; time fields are
        // zeroed for midnight.
        calendar.set(year.toInt(), month.toInt() - 1, day.toInt(), 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        activity.form.specialDate!!.type = if (pickType == 0) OrderCreateActivity.SpecialDateType.Gregorian
        else OrderCreateActivity.SpecialDateType.Chinese
        activity.form.specialDate!!.timestamp = calendar.timeInMillis
        activity.form.specialDate!!.time = CalendarUtil.convertString(activity.form.specialDate!!.timestamp!!, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // The label prefix follows the type just stored, followed by the date as yyyy-MM-dd.
        activity.binding.tvSpecialDate.text =
            "${if (activity.form.specialDate!!.type == OrderCreateActivity.SpecialDateType.Gregorian) "公历" else "农历"}" +
                    DateFormat.format(
                        "yyyy-MM-dd",
                        activity.form.specialDate!!.timestamp!!
                    )
    }
}
