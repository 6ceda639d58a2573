package component.ui.widget.picker;

import android.app.Activity;

/**
 * 日期选择器: a DateTimePicker without the time part, or (kind 1, dateMode NONE) with the time
 * part only.
 */
public class DatePicker extends DateTimePicker {

    /** Told of the date; the sub-interfaces say which values it wants. */
    public interface OnDatePickListener extends OnDateTimePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    /** type: 0 公历, 1 农历. */
    public interface OnYearMonthDayTypePickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day, Integer type);
    }

    /** 0 a date picker, 1 a time picker. */
    public final byte kind;

    public DatePicker(Activity activity, int mode) {
        this(activity, mode, NONE, (byte) 0);
    }

    public DatePicker(Activity activity, int dateMode, int timeMode) {
        this(activity, dateMode, timeMode, (byte) 0);
    }

    public DatePicker(Activity activity, int dateMode, int timeMode, byte kind) {
        super(activity, dateMode, timeMode);
        this.kind = kind;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /**
     * A date picker takes year, month, day and the calendar type; a time picker (no date part)
     * takes two unused values, then hour and minute.
     */
    public void setSelectedItem(int first, int second, int third, int fourth) {
        if (dateMode == NONE) {
            selectedHour = third;
            selectedMinute = fourth;
        } else {
            selectedYear = first;
            selectedMonth = second;
            selectedDay = third;
            calendarType = fourth;
        }
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDateTimePickListener = listener;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        onDateTimePickListener = listener;
    }

    public void setOnDatePickListener(OnYearMonthDayTypePickListener listener) {
        onDateTimePickListener = listener;
    }

    public void setOnTimePickListener(TimePicker.OnTimePickListener listener) {
        onDateTimePickListener = new TimePicker.TimePickAdapter(listener);
    }
}
