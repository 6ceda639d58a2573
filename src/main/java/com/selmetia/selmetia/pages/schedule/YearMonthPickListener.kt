/*
 * Validates the end month of the two-step range pick. It rejects ends before the start or more
 * than three months past it. Otherwise it sets both bounds on the activity and reloads the card.
 */
package com.selmetia.selmetia.pages.schedule

import component.ui.widget.picker.DatePicker
import java.util.Calendar
import org.dranetix.openid.a

class YearMonthPickListener(
    private val calendar: Calendar,
    private val activity: ScheduleCardCreatorActivity
) :
    DatePicker.OnYearMonthPickListener {
    override fun onDatePicked(year: String, month: String) {
        val calLast = Calendar.getInstance()
        calLast[Calendar.YEAR] = Integer.valueOf(year)
        calLast[Calendar.MONTH] = Integer.valueOf(month) - 1
        calLast[Calendar.DATE] = 1
        // Goes to day 1 first, so getActualMaximum uses the picked month.
        calLast[Calendar.DATE] = calLast.getActualMaximum(Calendar.DATE)
        calLast[Calendar.HOUR_OF_DAY] = 23
        calLast[Calendar.MINUTE] = 59
        calLast[Calendar.SECOND] = 59
        if (calendar.after(calLast)) {
            a.show("开始日期需大于结束日期")
            return
        }
        val dateEnd = calLast.time
        val calLimit = calendar.clone() as Calendar
        // With a start on day 1 of month M, the limit is day 1 of M+3. An end in M+2 passes, and
        // an end in M+3 is rejected.
        calLimit.add(Calendar.MONTH, 3)
        if (dateEnd.after(calLimit.getTime())) {
            a.show("最多选择三个月生成档期卡")
            return
        }
        activity.mDateStart = calendar
        activity.mDateEnd = calLast
        activity.initBaseData()
    }
}
