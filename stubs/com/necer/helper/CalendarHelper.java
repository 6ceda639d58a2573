// Stand-in for NCalendar's page model (com.necer.helper.CalendarHelper): the days one month page
// shows, whole weeks from Sunday, and the calendar's checked days.
package com.necer.helper;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class CalendarHelper {
    public final BaseCalendar mCalendar;
    public final LocalDate mPageDate;
    public final List<LocalDate> mDateList = new ArrayList<>();
    public final int mLineNum;
    public final List<LocalDate> mTotalCheckedListDate;

    public CalendarHelper(BaseCalendar calendar, LocalDate pageDate) {
        mCalendar = calendar;
        mPageDate = pageDate;
        mTotalCheckedListDate = calendar.getTotalCheckedDateList();
        LocalDate first = pageDate.withDayOfMonth(1);
        // Joda counts Monday as 1 and Sunday as 7; the page starts on Sunday.
        int lead = first.getDayOfWeek() % 7;
        LocalDate start = first.minusDays(lead);
        int days = lead + first.dayOfMonth().getMaximumValue();
        mLineNum = (days + 6) / 7;
        for (int i = 0; i < mLineNum * 7; i++) mDateList.add(start.plusDays(i));
    }

    public boolean isCurrentMonthOrWeek(LocalDate date) {
        return date.getYear() == mPageDate.getYear() && date.getMonthOfYear() == mPageDate.getMonthOfYear();
    }
}
