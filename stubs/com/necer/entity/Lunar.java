// Stand-in for NCalendar's lunar date (com.necer.entity.Lunar).
package com.necer.entity;

public class Lunar {
    public boolean isLeap;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    // e.g. "正月", "闰四月"
    public String lunarMonthStr;
    // e.g. "初一", "十五"
    public String lunarDayStr;
    // What a day cell shows: the month name on its first day, else the day.
    public String lunarOnDrawStr;
}
