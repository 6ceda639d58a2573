/*
 * Year, month and day wheels for picking a date. The years run from startYear to endYear, by
 * default 50 on either side of the current year, and the day count follows the chosen month. The
 * range, default date and listener are read when makeWheels builds the wheels, so they must be set
 * first. Afterwards, scrolling the year or month wheel refills the day wheel. onSubmit turns the
 * wheel positions back into numbers and reports them as strings, with month and day zero-padded.
 */
package com.selmetia.selmetia.ui.widget.androidpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import com.selmetia.selmetia.ui.widget.androidpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择器: year, month and day wheels. Months and days come out two digits ("03").
 */
public class DatePicker extends WheelPicker {

    /** The only mode the screens use: year, month and day. */
    public static final int YEAR_MONTH_DAY = 0;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final int mode;
    private int startYear;
    private int endYear;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener listener;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        // Calendar months count from 0, so adding 1 keeps selectedMonth 1-based, matching
        // setSelectedItem and the month wheel.
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
        startYear = selectedYear - 50;
        endYear = selectedYear + 50;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * month counts from 1.
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    private static String two(int value) {
        // A fixed locale keeps %02d from using the device's own digits; for example, 3 becomes
        // "03".
        return String.format(Locale.CHINA, "%02d", value);
    }

    private static List<String> numbers(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits ? two(i) : String.valueOf(i));
        }
        return list;
    }

    private int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so that only the given year and month count. Day 1
        // avoids any rollover, so February 2024 gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        yearWheel = newWheel(row);
        monthWheel = newWheel(row);
        dayWheel = newWheel(row);
        yearWheel.setItems(numbers(startYear, endYear, false));
        monthWheel.setItems(numbers(1, 12, true));
        // Clamps the year into the list: a year above endYear lands on the last entry and one
        // below startYear on the first. For example, with the range 1975 to 2075, the year 2080
        // gives index 100.
        yearWheel.setSelectedIndex(Math.max(0, Math.min(selectedYear, endYear) - startYear));
        monthWheel.setSelectedIndex(selectedMonth - 1);
        refreshDays();
        // The day is selected after refreshDays so that the wheel already holds the chosen month's
        // number of days.
        dayWheel.setSelectedIndex(selectedDay - 1);
        // The day wheel follows the month length of the chosen year and month.
        WheelView.OnWheelViewListener onChange = (isUserScroll, index, item) -> refreshDays();
        yearWheel.setOnWheelViewListener(onChange);
        monthWheel.setOnWheelViewListener(onChange);
    }

    private void refreshDays() {
        // The year comes from the wheel position; for example, index 49 with startYear 1975 gives
        // 2024.
        int year = startYear + yearWheel.getSelectedIndex();
        int month = monthWheel.getSelectedIndex() + 1;
        dayWheel.setItems(numbers(1, daysOf(year, month), true));
    }

    @Override
    protected void onSubmit() {
        // Maps positions back the same way: a year index plus startYear, and month and day indexes
        // plus 1.
        selectedYear = startYear + yearWheel.getSelectedIndex();
        selectedMonth = monthWheel.getSelectedIndex() + 1;
        selectedDay = dayWheel.getSelectedIndex() + 1;
        if (listener != null) {
            listener.onDatePicked(String.valueOf(selectedYear), two(selectedMonth), two(selectedDay));
        }
    }
}
