/*
 * Date-time picker callback that turns the picked strings into a timestamp, stores it formatted as
 * the promotion start time and redraws that row.
 */
package com.selmetia.selmetia.app.workbench.series;

import component.ui.widget.picker.DateTimePicker;
import component.utilities.date.DateUtils2;

import java.util.Calendar;

public final class SeriesEditorActivity$Content4Holder$2 implements DateTimePicker.OnYearMonthDayTimePickListener {
    public final SeriesEditorActivity.Content4Holder this$1;

    public SeriesEditorActivity$Content4Holder$2(SeriesEditorActivity.Content4Holder holder) {
        this$1 = holder;
    }

    @java.lang.Override
    public final void onDateTimePicked(java.lang.String year, java.lang.String month, java.lang.String day,
            java.lang.String hour, java.lang.String minute) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month "3" becomes index 2. Seconds are forced to 0,
        // but milliseconds keep the current instant's value. Non-numeric strings throw
        // NumberFormatException.
        calendar.set(Integer.parseInt(year), (Integer.parseInt(month) - 1), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), 0);
        this$1.this$0.mSeriesInfo.append.promotion_start_time = DateUtils2.SIMPLE_DATE_FORMAT.format(Long.valueOf(calendar.getTimeInMillis()));
        this$1.updateStartTime();
    }
}
