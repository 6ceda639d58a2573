package com.squareup.timessquare;

import com.necer.entity.Lunar;
import com.necer.utils.CalendarUtil;

import org.joda.time.LocalDate;

import java.util.Date;

/**
 * 一天的农历月和日的写法：getMonthString 如"腊"、"闰四"（不带"月"），getDayString 如"初五"。
 */
public class SimpleLunarCalendar {

    private final Lunar mLunar;

    public SimpleLunarCalendar(Date date) {
        mLunar = CalendarUtil.getCalendarDate(LocalDate.fromDateFields(date)).lunar;
    }

    public String getMonthString() {
        // lunarMonthStr ends with "月", which callers add themselves.
        String month = mLunar.lunarMonthStr;
        return month.endsWith("月") ? month.substring(0, month.length() - 1) : month;
    }

    public String getDayString() {
        return mLunar.lunarDayStr;
    }
}
