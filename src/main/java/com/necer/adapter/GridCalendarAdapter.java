/*
 * Backs two unrelated lists with one adapter class, and the constructor that is called picks the
 * mode. In mode 0, viewList holds pre-inflated day cells for a month grid. In mode 1, it holds an
 * activity whose string array feeds a filter list. getCount and getView cast viewList according to
 * classId. In grid mode, each cell is sized to an equal share of the parent's content height and
 * then filled from the parent CalendarView2's date list, helper and PBCalendarAdapter.
 */
package com.necer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.necer.calendar.BaseCalendar;
import com.necer.helper.CalendarHelper;
import com.necer.painter.CalendarAdapter;
import com.necer.view.CalendarView2;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.workbench.schedule.PBCalendarAdapter;
import com.selmetia.selmetia.app.workbench.score.ScoreRequestActivity;
import com.selmetia.selmetia.view.CalendarColorView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public final class GridCalendarAdapter extends BaseAdapter {

    // 0: calendar day grid backed by a list of views, 1: score filter list backed by a ScoreRequestActivity
    public final byte classId;
    /**
     * The real type follows classId: an ArrayList of Views in mode 0, or the ScoreRequestActivity
     * in mode 1.
     */
    public Object viewList;

    /**
     * Leaves viewList null, so the caller must assign the ArrayList of cells before the adapter is
     * counted or asked for views.
     */
    public GridCalendarAdapter() {
        super();
        this.classId = 0;
    }

    public GridCalendarAdapter(ScoreRequestActivity activity) {
        super();
        this.classId = 1;
        this.viewList = activity;
    }

    @Override
    public final int getCount() {
        switch (this.classId) {
            case 0: {
                // One pre-inflated cell per grid position.
                return ((ArrayList) this.viewList).size();
            }
            default: {
                return ((ScoreRequestActivity) this.viewList).mStrings.length;
            }
        }
    }

    /**
     * Both modes return null items and zero ids, so callers cannot look rows up through these
     * methods.
     */
    @Override
    public final Object getItem(int position) {
        switch (this.classId) {
            case 0: {
                return null;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.classId) {
            case 0: {
                return 0L;
            }
            default: {
                return 0L;
            }
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.classId) {
            case 0: {
                ArrayList views = (ArrayList) this.viewList;
                View itemView = (View) views.get(position);
                // Rows are views.size() / 7 and each cell gets an equal share of the padded-out
                // height; for example, 42 cells with 600 pixels of content give 6 rows of 100
                // pixels.
                int contentHeight = parent.getMeasuredHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
                itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, contentHeight / (views.size() / 7)));
                // Assumes the parent is a CalendarView2 whose mDateList lines up by position with
                // viewList and whose adapter is a PBCalendarAdapter.
                CalendarView2 calendarView = (CalendarView2) parent;
                CalendarAdapter calendarAdapter = calendarView.mCalendarAdapter;
                LocalDate localDate = (LocalDate) calendarView.mDateList.get(position);
                CalendarHelper calendarHelper = calendarView.mCalendarHelper;
                // Unavailable dates skip all binding and the cell is returned as it is.
                if (((BaseCalendar) calendarHelper.mCalendar).isAvailable(localDate)) {
                    if (calendarHelper.isCurrentMonthOrWeek(localDate)) {
                        boolean isToday = new LocalDate().equals(localDate);
                        List checkedDates = (List) calendarHelper.mTotalCheckedListDate;
                        // Both branches bind the same parts and differ only in the flag passed to
                        // setBackground, which is true for today.
                        if (isToday) {
                            PBCalendarAdapter adapter = (PBCalendarAdapter) calendarAdapter;
                            PBCalendarAdapter.setDayText((TextView) itemView.findViewById(R.id.tv_day_of_month), localDate,
                                    checkedDates);
                            adapter.setHoliday((TextView) itemView.findViewById(R.id.tv_holiday), localDate);
                            // The selected border drawable is used when the date is in the
                            // helper's checked list, and the unselected one otherwise.
                            itemView.findViewById(R.id.calendar_border)
                                    .setBackgroundResource(checkedDates.contains(localDate)
                                    ? R.drawable.border_calendar_select : R.drawable.border_calendar_unselect);
                            adapter.setOrderCount((TextView) itemView.findViewById(R.id.tv_order_count), localDate);
                            adapter.setOrderColors(localDate, (CalendarColorView) itemView.findViewById(R.id.color_view));
                            PBCalendarAdapter.setLunarText((TextView) itemView.findViewById(R.id.tv_lunar_day_of_month),
                                    adapter.mShowLunar, localDate);
                            adapter.setBackground(itemView.findViewById(R.id.cl_background), localDate, true);
                        } else {
                            PBCalendarAdapter adapter = (PBCalendarAdapter) calendarAdapter;
                            PBCalendarAdapter.setDayText((TextView) itemView.findViewById(R.id.tv_day_of_month), localDate,
                                    checkedDates);
                            adapter.setHoliday((TextView) itemView.findViewById(R.id.tv_holiday), localDate);
                            itemView.findViewById(R.id.calendar_border)
                                    .setBackgroundResource(checkedDates.contains(localDate)
                                    ? R.drawable.border_calendar_select : R.drawable.border_calendar_unselect);
                            adapter.setOrderCount((TextView) itemView.findViewById(R.id.tv_order_count), localDate);
                            adapter.setOrderColors(localDate, (CalendarColorView) itemView.findViewById(R.id.color_view));
                            PBCalendarAdapter.setLunarText((TextView) itemView.findViewById(R.id.tv_lunar_day_of_month),
                                    adapter.mShowLunar, localDate);
                            adapter.setBackground(itemView.findViewById(R.id.cl_background), localDate, false);
                        }
                    } else {
                        // Days outside the current month are greyed out
                        PBCalendarAdapter adapter = (PBCalendarAdapter) calendarAdapter;
                        TextView dayView = (TextView) itemView.findViewById(R.id.tv_day_of_month);
                        // Only the day number, lunar text and holiday are bound here; the order
                        // count, colors, border and background are not touched.
                        dayView.setText("" + localDate.getDayOfMonth());
                        // The same color is applied to both the day text and the lunar text.
                        dayView.setTextColor(-3355444);
                        TextView lunarView = (TextView) itemView.findViewById(R.id.tv_lunar_day_of_month);
                        lunarView.setTextColor(-3355444);
                        PBCalendarAdapter.setLunarText(lunarView, adapter.mShowLunar, localDate);
                        adapter.setHoliday((TextView) itemView.findViewById(R.id.tv_holiday), localDate);
                    }
                }
                // The cached cell for this position is always returned and convertView is ignored,
                // so each position keeps its own view.
                return itemView;
            }
            default: {
                ScoreRequestActivity activity = (ScoreRequestActivity) this.viewList;
                // A new row is inflated on every call, without reusing convertView.
                TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_score_filter, parent, false);
                textView.setText(activity.mStrings[position]);
                return textView;
            }
        }
    }
}
