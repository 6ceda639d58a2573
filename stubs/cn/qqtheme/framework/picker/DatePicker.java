// Stand-in for AndroidPicker's date picker (cn.qqtheme.framework.picker.DatePicker), on the
// platform's DatePickerDialog: a range, a first date, a title; the picked day is reported as
// zero-padded strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private OnYearMonthDayPickListener listener;
    private String title;
    private Calendar start;
    private Calendar end;
    private int year;
    private int month;
    private int day;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Keeps only an OnYearMonthDayPickListener and drops any other listener kind, which then hears
     * nothing; AndroidPicker also reports year-month and month-day picks to their own listener
     * types.
     */
    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener instanceof OnYearMonthDayPickListener ? (OnYearMonthDayPickListener) listener : null;
    }

    public void setTitleText(CharSequence title) {
        this.title = title != null ? title.toString() : null;
    }

    public void setRangeStart(int year, int month, int day) {
        start = Calendar.getInstance();
        start.set(year, month - 1, day, 0, 0, 0);
    }

    public void setRangeEnd(int year, int month, int day) {
        end = Calendar.getInstance();
        end.set(year, month - 1, day, 23, 59, 59);
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            if (listener != null) {
                listener.onDatePicked(String.format(Locale.US, "%04d", y), String.format(Locale.US, "%02d", m + 1),
                        String.format(Locale.US, "%02d", d));
            }
        }, year, month - 1, day);
        if (title != null) dialog.setTitle(title);
        if (start != null) dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        if (end != null) dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }
}
