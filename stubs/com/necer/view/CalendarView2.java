// Stand-in for NCalendar's item-view month page (com.necer.view.CalendarView2): a 7-column grid of
// the adapter's day views; a tap checks the day.
package com.necer.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.necer.calendar.BaseCalendar;
import com.necer.helper.CalendarHelper;
import com.necer.painter.CalendarAdapter;

import org.joda.time.LocalDate;

import java.util.List;

public class CalendarView2 extends GridView {
    public int mCurrentDistance = -1;
    public CalendarHelper mCalendarHelper;
    public CalendarAdapter mCalendarAdapter;
    public List<LocalDate> mDateList;
    public BaseAdapter gridViewAdapter;

    public CalendarView2(Context context) {
        super(context);
        setOnItemClickListener((parent, view, position, id) -> {
            if (mCalendarHelper != null && mDateList != null && position < mDateList.size()) {
                mCalendarHelper.mCalendar.onClickDate(mDateList.get(position));
            }
        });
    }

    public BaseCalendar getCalendar() {
        return mCalendarHelper != null ? mCalendarHelper.mCalendar : null;
    }
}
