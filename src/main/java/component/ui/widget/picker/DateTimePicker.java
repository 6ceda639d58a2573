/*
 * Builds date columns by dateMode (year, month, day and an optional calendar-type column), then
 * hour and minute columns unless timeMode is NONE. The start and end fields bound the wheels:
 * months start at startMonth only in startYear and end at endMonth only in endYear, and days are
 * bounded the same way. When a higher wheel moves, refreshMonths and refreshDays rebuild the
 * wheels below it and keep the current value. onSubmit reads the wheels back into the selected
 * fields, formats them, and calls the listener in the form its interface asks for.
 */
package component.ui.widget.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import component.ui.widget.picker.widget.WheelView;

/**
 * 日期时间选择器: date wheels by dateMode, then hour and minute wheels by timeMode. Months, days,
 * hours and minutes come out two digits ("03"); month counts from 1.
 */
public class DateTimePicker extends WheelPicker {

    /** No date part, or no time part. */
    public static final int NONE = -1;
    /** Date modes. */
    public static final int YEAR_MONTH_DAY = 0;
    /**
     * MONTH_DAY makes no year wheel, and YEAR_MONTH makes no day wheel.
     */
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;
    /** Year, month and day, plus a column for the calendar: 0 公历, 1 农历. */
    public static final int YEAR_MONTH_DAY_TYPE = 3;
    /** Time modes. */
    public static final int HOUR_24 = 3;
    /**
     * makeWheels only compares timeMode with NONE, so HOUR_12 makes the same startHour to endHour
     * wheel as HOUR_24.
     */
    public static final int HOUR_12 = 4;

    /** Anything told of the pick; the sub-interfaces say which values it wants. */
    public interface OnDateTimePickListener {
    }

    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public final int dateMode;
    public final int timeMode;
    /**
     * Inclusive bounds. startMonth and startDay apply only in startYear (and startMonth); endMonth
     * and endDay apply only in endYear (and endMonth).
     */
    public int startYear = 1900;
    public int startMonth = 1;
    public int startDay = 1;
    public int endYear = 2100;
    public int endMonth = 12;
    public int endDay = 31;
    public int startHour = 0;
    public int startMinute = 0;
    public int endHour = 23;
    public int endMinute = 59;
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    public int selectedHour;
    public int selectedMinute;
    /** 0 公历, 1 农历; only shown in YEAR_MONTH_DAY_TYPE. */
    public int calendarType;
    public OnDateTimePickListener onDateTimePickListener;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView typeWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Calendar.MONTH counts from 0, so 1 is added to get a month from 1 to 12.
     */
    public DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
        this.dateMode = dateMode;
        this.timeMode = timeMode;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
    }

    /**
     * Keeps the selection inside the range after a range field changed.
     */
    public void initYearData() {
        // An inverted range collapses to the single startYear, and only the year is clamped.
        // Example: start 2000, end 2010 and selected 1995 give 2000.
        if (endYear < startYear) {
            endYear = startYear;
        }
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        selectedHour = hour;
        selectedMinute = minute;
    }

    protected static String two(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    private static List<String> numbers(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits ? two(i) : String.valueOf(i));
        }
        return list;
    }

    /**
     * clear() drops the current time, so the calendar points at day 1 of the month. For example,
     * (2024, 2) gives 29 and (2023, 2) gives 28.
     */
    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int yearOf() {
        // Before the year wheel exists, and always in MONTH_DAY, the selected field stands in for
        // the wheel.
        return yearWheel == null ? selectedYear : startYear + yearWheel.getSelectedIndex();
    }

    private int monthFrom() {
        // Example: startYear 2020 and startMonth 5 make the 2020 month list begin at "05", so
        // index 0 is May.
        return yearOf() == startYear ? startMonth : 1;
    }

    private int monthOf() {
        return monthWheel == null ? selectedMonth : monthFrom() + monthWheel.getSelectedIndex();
    }

    private int dayFrom() {
        return yearOf() == startYear && monthOf() == startMonth ? startDay : 1;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        initYearData();
        if (dateMode != NONE) {
            if (dateMode != MONTH_DAY) {
                yearWheel = newWheel(row, 1.2f);
                // The index is valid because initYearData has just clamped selectedYear into the
                // range.
                yearWheel.setItems(numbers(startYear, endYear, false), selectedYear - startYear);
                yearWheel.setOnItemSelectListener(index -> refreshMonths());
            }
            monthWheel = newWheel(row, 1f);
            // This runs before dayWheel exists, so it only fills the months, and the empty wheel
            // makes it keep selectedMonth.
            refreshMonths();
            monthWheel.setSelectedIndexSafe(selectedMonth - monthFrom());
            if (dateMode != YEAR_MONTH) {
                dayWheel = newWheel(row, 1f);
                monthWheel.setOnItemSelectListener(index -> refreshDays());
                refreshDays();
                dayWheel.setSelectedIndexSafe(selectedDay - dayFrom());
            }
            if (dateMode == YEAR_MONTH_DAY_TYPE) {
                typeWheel = newWheel(row, 1f);
                typeWheel.setItems(Arrays.asList("公历", "农历"), calendarType);
                typeWheel.setOnItemSelectListener(index -> calendarType = index);
            }
        }
        if (timeMode != NONE) {
            hourWheel = newWheel(row, 1f);
            hourWheel.setItems(numbers(startHour, endHour, true), selectedHour - startHour);
            minuteWheel = newWheel(row, 1f);
            minuteWheel.setItems(numbers(startMinute, endMinute, true), selectedMinute - startMinute);
        }
    }

    private void refreshMonths() {
        int from = monthFrom();
        int to = yearOf() == endYear ? endMonth : 12;
        int keep = monthWheel.getItems().isEmpty() ? selectedMonth : monthOf();
        monthWheel.setItems(numbers(from, to, true), keep - from);
        if (dayWheel != null) {
            refreshDays();
        }
    }

    private void refreshDays() {
        // MONTH_DAY has no year, so day counts use the current year: February shows 29 days only
        // in a leap year.
        int year = dateMode == MONTH_DAY ? Calendar.getInstance().get(Calendar.YEAR) : yearOf();
        int month = monthOf();
        int from = dayFrom();
        // Example: for 2024-02 with endYear 2100 this gives min(29, 31) = 29; for 2100-12 with
        // endDay 31 it gives 31.
        int to = Math.min(daysOf(year, month), year == endYear && month == endMonth ? endDay : 31);
        int keep = dayWheel.getItems().isEmpty() ? selectedDay : from + dayWheel.getSelectedIndex();
        dayWheel.setItems(numbers(from, to, true), keep - from);
    }

    /** Reads the wheels into the selected fields. */
    protected void readWheels() {
        // Only wheels that exist overwrite their fields; a time-only picker keeps the date values
        // set in the constructor.
        if (yearWheel != null) {
            selectedYear = yearOf();
        }
        if (monthWheel != null) {
            selectedMonth = monthOf();
        }
        if (dayWheel != null) {
            selectedDay = dayFrom() + dayWheel.getSelectedIndex();
        }
        if (hourWheel != null) {
            selectedHour = startHour + hourWheel.getSelectedIndex();
        }
        if (minuteWheel != null) {
            selectedMinute = startMinute + minuteWheel.getSelectedIndex();
        }
    }

    @Override
    public void onSubmit() {
        // The wheels are read first, so the strings below hold what is on screen.
        readWheels();
        String year = String.valueOf(selectedYear);
        String month = two(selectedMonth);
        String day = two(selectedDay);
        String hour = two(selectedHour);
        String minute = two(selectedMinute);
        OnDateTimePickListener listener = onDateTimePickListener;
        // A listener that implements several of these interfaces gets only the first matching
        // call, which is why the type listener is tested before the plain year-month-day one. A
        // null listener, or one of another type, gets no call.
        if (listener instanceof OnYearMonthDayTimePickListener) {
            ((OnYearMonthDayTimePickListener) listener).onDateTimePicked(year, month, day, hour, minute);
        } else if (listener instanceof TimePicker.TimePickAdapter) {
            ((TimePicker.TimePickAdapter) listener).onTimePicked(hour, minute);
        } else if (listener instanceof DatePicker.OnYearMonthDayTypePickListener) {
            ((DatePicker.OnYearMonthDayTypePickListener) listener).onDatePicked(year, month, day, calendarType);
        } else if (listener instanceof DatePicker.OnYearMonthDayPickListener) {
            ((DatePicker.OnYearMonthDayPickListener) listener).onDatePicked(year, month, day);
        } else if (listener instanceof DatePicker.OnYearMonthPickListener) {
            ((DatePicker.OnYearMonthPickListener) listener).onDatePicked(year, month);
        }
    }
}
