/*
 * Turns the picker's string fields into a date stored on the fragment's shared mSelectedDate, then
 * passes it to ModifyWorkModel as a formatted timestamp and shows it on the create-time label.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import android.widget.TextView
import com.selmetia.selmetia.base.model.ModifyWorkModel
import component.ui.widget.picker.DateTimePicker
import component.utilities.date.CalendarUtil
import component.utilities.log.LogUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * 日期时间选择回调：更新所选时间并通知模型
 */
class DateTimePickedListener(private val fragment: ModifyWorkFragment) : DateTimePicker.OnYearMonthDayTimePickListener {
    /**
     * @param year   into years
     * @param month  into months
     * @param day    into days
     * @param hour   into hours
     * @param minute into minutes
     */
    override fun onDateTimePicked(year: String, month: String, day: String, hour: String, minute: String) {
        // The fields are set on a GMT+8 calendar and read back one by one, so mSelectedDate gets
        // the same field values rather than the same instant.
        val cc = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        try {
            // Picker months start at 1 while Calendar months start at 0, so a picked "3" becomes
            // Calendar.MARCH, which is 2.
            cc.set(year.toInt(), month.toInt() - 1, day.toInt(), hour.toInt(), 0, 0);
            cc.set(Calendar.MILLISECOND, 0);

            fragment.mSelectedDate.set(
                cc.get(Calendar.YEAR),
                cc.get(Calendar.MONTH),
                cc.get(Calendar.DAY_OF_MONTH),
                cc.get(Calendar.HOUR_OF_DAY),
                0
            )
            val createAtText = CalendarUtil.convertString(
                fragment.mSelectedDate.time,
                "yyyy-MM-dd HH:mm",
                CalendarUtil.DEFAULT_LOCALE
            );

            // This longer pattern is what the model receives; the label uses the shorter
            // yyyy-MM-dd HH:mm text from above.
            val dtf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val utcTime = dtf.format(fragment.mSelectedDate.time);
            ModifyWorkModel.notifyPrivacyCreateSelected(utcTime);

            (fragment.binding.tvCreateAt as TextView).setText(createAtText);

        } catch (e: NumberFormatException) {
            // A non-numeric field throws at toInt before mSelectedDate, the model or the label
            // change, so the failure is only logged.
            LogUtils.exception(e);
        }
    }
}
