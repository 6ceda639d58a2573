/*
 * Creates one month page per pager position, shifted from mInitializeDate by the distance between
 * the position and mPageCurrIndex. The public fields must be set before the pager asks for pages.
 * When the calendar is built by drawing, the page is a CalendarView. Otherwise it is a
 * seven-column CalendarView2 whose GridCalendarAdapter holds one inflated cell per date. Each page
 * is tagged with its position, added to the container and returned as its own key.
 */
package com.necer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.CalendarBuild;
import com.necer.helper.CalendarHelper;
import com.necer.view.CalendarView;
import com.necer.view.CalendarView2;
import com.selmetia.selmetia.R;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public final class MonthPagerAdapter extends PagerAdapter {

    public BaseCalendar mCalendar;
    public Context mContext;
    public LocalDate mInitializeDate;
    public int mPageCurrIndex;
    public int mPageSize;

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.mPageSize;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        View calendarView;
        Context context = this.mContext;
        // With mPageCurrIndex 100, position 102 shows the month two after mInitializeDate and
        // position 99 the month before it.
        LocalDate plusMonths = this.mInitializeDate.plusMonths(position - this.mPageCurrIndex);
        BaseCalendar baseCalendar = this.mCalendar;
        if (baseCalendar.getCalendarBuild() == CalendarBuild.DRAW) {
            calendarView = new CalendarView(context);
            CalendarView calendarView2 = (CalendarView) calendarView;
            calendarView2.mCurrentDistance = -1;
            calendarView2.mCalendarHelper = new CalendarHelper(baseCalendar, plusMonths);
            calendarView2.mDateList = calendarView2.mCalendarHelper.mDateList;
        } else {
            calendarView = new CalendarView2(context);
            CalendarView2 view = (CalendarView2) calendarView;
            view.mCurrentDistance = -1;
            view.setWillNotDraw(false);
            // Seven columns match the views.size() / 7 row count used by GridCalendarAdapter to
            // size cells.
            view.setNumColumns(7);
            CalendarHelper calendarHelper = new CalendarHelper(baseCalendar, plusMonths);
            view.mCalendarHelper = calendarHelper;
            view.mCalendarAdapter = baseCalendar.getCalendarAdapter();
            view.mDateList = calendarHelper.mDateList;
            // A row is one fifth of the calendar height. A 6-line month pads top and bottom by
            // half the gap between a full row and four fifths of a row. For example, a height of
            // 500 gives a row of 100 and fourFifths of 80, so the padding is 10 on each side.
            float measuredHeight = ((float) baseCalendar.getMeasuredHeight()) / 5.0f;
            float fourFifths = (measuredHeight * 4.0f) / 5.0f;
            if (calendarHelper.mLineNum == 6) {
                int padding = (int) ((measuredHeight - fourFifths) / 2.0f);
                calendarView.setPadding(0, padding, 0, padding);
            }
            ArrayList arrayList = new ArrayList();
            // One cell per date keeps grid positions aligned with mDateList indexes.
            for (int i3 = 0; i3 < view.mDateList.size(); i3++) {
                arrayList.add(LayoutInflater.from(context).inflate(R.layout.item_calendar_schedule, null, false));
            }
            GridCalendarAdapter gridCalendarAdapter = new GridCalendarAdapter();
            // Set before setAdapter, because the grid's first getCount call casts and sizes this
            // list.
            gridCalendarAdapter.viewList = arrayList;
            view.gridViewAdapter = gridCalendarAdapter;
            view.setAdapter(gridCalendarAdapter);
        }
        // The page carries its position as an Integer tag.
        calendarView.setTag(Integer.valueOf(position));
        viewGroup.addView(calendarView);
        return calendarView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }
}
