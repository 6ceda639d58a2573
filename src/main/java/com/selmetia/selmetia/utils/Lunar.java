/*
 * Looks up the lunar calendar date of a Date through the calendar library and exposes the text
 * drawn in a calendar cell.
 */
package com.selmetia.selmetia.utils;

import com.necer.utils.CalendarUtil;

import org.joda.time.LocalDate;

import java.util.Date;

/**
 * 某一天的农历。toString 是日历格子里写的农历日，如"初五"；初一写月份，如"腊月"。
 */
public class Lunar {

    private final com.necer.entity.Lunar mLunar;

    public Lunar(Date date) {
        mLunar = CalendarUtil.getCalendarDate(LocalDate.fromDateFields(date)).lunar;
    }

    @Override
    public String toString() {
        return mLunar.lunarOnDrawStr;
    }
}
