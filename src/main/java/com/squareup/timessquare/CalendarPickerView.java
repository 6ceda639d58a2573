/*
 * Builds, in init, two lists kept in step by position: months and cells. MonthAdapter turns
 * position i of both into one list row, building new views on every call. Selection is held both
 * in each cell's selected flag and in selectedCells, and onCellClicked and clearSelectedDates keep
 * the two in step. setDateSchedule writes into the cells but does not redraw, so callers call
 * validateAndUpdate afterwards. Before init the lists are empty, so scrollToDate and
 * setDateSchedule find nothing.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The schedule calendar: one list row per month from init's first to its last date, each a grid
 * of day cells that carry the day's schedule. Tapping a day of the month selects or unselects it
 * and tells the OnDateSelectedListener.
 */
public class CalendarPickerView extends ListView {

    /**
     * SINGLE clears the earlier selection before a new day is selected; MULTIPLE keeps it, so
     * selectedCells grows in tap order.
     */
    public enum SelectionMode {
        SINGLE, MULTIPLE
    }

    /**
     * Called after the cell's flag, selectedCells and the redraw request are updated, so the
     * listener sees the new selection.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(MonthCellDescriptor date);

        /**
         * Only a tap on an already selected day reaches this; clearSelectedDates, including the
         * one SINGLE mode runs, unselects without calling it.
         */
        void onDateUnselected(MonthCellDescriptor date);
    }

    /**
     * inMode only affects later taps: a MULTIPLE selection stays when switching to SINGLE until
     * the next new selection clears it.
     */
    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            validateAndUpdate();
            return this;
        }
    }

    /**
     * Selected background, text of a closed day, and text of a day with orders; other days use
     * dark gray on transparent.
     */
    private static final int COLOR_SELECTED = 0xFFFFE0B2;
    private static final int COLOR_CLOSED = 0xFFBDBDBD;
    private static final int COLOR_ORDER = 0xFFF57C00;

    /**
     * The first day of each month shown, and that month's cells week by week, both in order.
     */
    private final List<Calendar> months = new ArrayList<>();
    /**
     * cells.get(i) belongs to months.get(i); a month has four to six weeks, since rows run from
     * the Sunday on or before its 1st until a row ends past its last day.
     */
    private final List<List<List<MonthCellDescriptor>>> cells = new ArrayList<>();
    /**
     * The same cell objects as in cells, in selection order.
     */
    private final List<MonthCellDescriptor> selectedCells = new ArrayList<>();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener dateListener;
    private List<?> decorators;
    private final MonthAdapter adapter = new MonthAdapter();

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        // The adapter reads months live, so init only needs a data-changed call, not a new
        // adapter.
        setAdapter(adapter);
    }

    /**
     * Days without a schedule of their own take the user's default state and open count.
     */
    public FluentInitializer init(Date minDate, Date maxDate, int scheduleState, int defaultCount) {
        // New cells are fresh objects, so an earlier selection and every schedule given through
        // setDateSchedule are dropped.
        months.clear();
        cells.clear();
        selectedCells.clear();
        Calendar today = Calendar.getInstance();
        // Both today and each day are at midnight, so day.before(today) is false for today itself
        // and true only for earlier days.
        setMidnight(today);
        Calendar month = Calendar.getInstance();
        month.setTime(minDate);
        setMidnight(month);
        // Starting on the 1st lets adding one month never land on a clamped day such as the 31st.
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        // Only maxDate's year and month are compared, so its time of day does not matter and its
        // month is included.
        last.setTime(maxDate);
        while (month.get(Calendar.YEAR) < last.get(Calendar.YEAR)
                || (month.get(Calendar.YEAR) == last.get(Calendar.YEAR) && month.get(Calendar.MONTH) <= last.get(Calendar.MONTH))) {
            months.add((Calendar) month.clone());
            List<List<MonthCellDescriptor>> weeks = new ArrayList<>();
            // The step below moves back by DAY_OF_WEEK minus SUNDAY days: a 1st on Wednesday (4)
            // goes back 3 days, a 1st on Sunday stays.
            Calendar day = (Calendar) month.clone();
            // Weeks start on Sunday; the first row begins with the last days of the month before.
            day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
            do {
                List<MonthCellDescriptor> week = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    // Days of neighbouring months still get cells, marked not current month, so
                    // every row has seven slots.
                    week.add(new MonthCellDescriptor(day.getTime(), day.get(Calendar.MONTH) == month.get(Calendar.MONTH),
                            day.before(today), day.get(Calendar.DAY_OF_MONTH), scheduleState, defaultCount));
                    day.add(Calendar.DATE, 1);
                }
                weeks.add(week);
            } while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
            cells.add(weeks);
            month.add(Calendar.MONTH, 1);
        }
        validateAndUpdate();
        // Each call returns a new FluentInitializer, but all of them write to this picker's
        // fields.
        return new FluentInitializer();
    }

    /**
     * Clears the time of day so comparisons work by date only.
     */
    private static void setMidnight(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    public void setDecorators(List<?> decorators) {
        this.decorators = decorators;
        validateAndUpdate();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    /**
     * Unselects every day without telling the listener.
     */
    public void clearSelectedDates() {
        // Flags are reset first, since the cells stay in cells and would otherwise still draw as
        // selected.
        for (MonthCellDescriptor cell : selectedCells) {
            cell.setSelected(false);
        }
        selectedCells.clear();
        validateAndUpdate();
    }

    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (MonthCellDescriptor cell : selectedCells) {
            dates.add(cell.getDate());
        }
        return dates;
    }

    public List<MonthCellDescriptor> getSelectedCells() {
        // A copy of the list; the cells themselves are shared.
        return new ArrayList<>(selectedCells);
    }

    /**
     * Shows the month holding date at the top.
     */
    public void scrollToDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // A date outside the first-to-last month range finds no row, and nothing scrolls.
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == c.get(Calendar.YEAR) && month.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
                final int index = i;
                // Posted to the view's message queue, so setSelection runs after the current work,
                // such as the layout that follows a data change.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setSelection(index);
                    }
                });
                return;
            }
        }
    }

    /**
     * Gives the schedule to the cell of its day; a day outside the calendar is ignored.
     */
    public void setDateSchedule(CalendarSchedule schedule) {
        Calendar c = Calendar.getInstance();
        c.setTime(schedule.scheduleDate);
        Calendar cellDay = Calendar.getInstance();
        for (List<List<MonthCellDescriptor>> weeks : cells) {
            for (List<MonthCellDescriptor> week : weeks) {
                for (MonthCellDescriptor cell : week) {
                    cellDay.setTime(cell.getDate());
                    // Only current-month cells match, so a day shown twice, as a spill-over cell
                    // and in its own month, gets the schedule once. YEAR with DAY_OF_YEAR
                    // identifies the date whatever its time.
                    if (cell.isCurrentMonth() && cellDay.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                            && cellDay.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
                        cell.setSchedule(schedule);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Redraws the months after their cells changed.
     */
    public void validateAndUpdate() {
        adapter.notifyDataSetChanged();
    }

    private void onCellClicked(MonthCellDescriptor cell) {
        if (cell.isSelected()) {
            cell.setSelected(false);
            selectedCells.remove(cell);
            validateAndUpdate();
            if (dateListener != null) {
                dateListener.onDateUnselected(cell);
            }
        } else {
            if (selectionMode == SelectionMode.SINGLE) {
                // In SINGLE mode the earlier day is cleared first, without onDateUnselected.
                clearSelectedDates();
            }
            cell.setSelected(true);
            selectedCells.add(cell);
            validateAndUpdate();
            if (dateListener != null) {
                dateListener.onDateSelected(cell);
            }
        }
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * convertView is ignored, so every redraw reads cell state fresh from cells.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            Calendar month = months.get(position);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            // Calendar.MONTH is zero-based, so 0 shows as 1月.
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            monthView.addView(title);
            for (List<MonthCellDescriptor> week : cells.get(position)) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                for (final MonthCellDescriptor cell : week) {
                    TextView day = new TextView(context);
                    day.setGravity(Gravity.CENTER);
                    day.setPadding(0, 16, 0, 16);
                    // Other months' days stay as empty, unclickable text views, keeping the
                    // seven-column grid.
                    if (cell.isCurrentMonth()) {
                        // The day, then 休 for a rest day or the number of its orders.
                        String second = cell.isClosed() ? "休" : (cell.getOrders().isEmpty() ? "" : String.valueOf(cell.getOrders().size()));
                        day.setText(cell.getValue() + "\n" + second);
                        // Closed takes priority over orders: a closed day with orders shows 休 in
                        // gray.
                        day.setTextColor(cell.isClosed() ? COLOR_CLOSED
                                : (cell.getOrders().isEmpty() ? Color.DKGRAY : COLOR_ORDER));
                        day.setBackgroundColor(cell.isSelected() ? COLOR_SELECTED : Color.TRANSPARENT);
                        day.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onCellClicked(cell);
                            }
                        });
                    }
                    // Width 0 with weight 1 splits each row into seven equal columns.
                    row.addView(day, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                monthView.addView(row);
            }
            return monthView;
        }
    }
}
