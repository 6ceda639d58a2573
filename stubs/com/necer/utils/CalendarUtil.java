// Stand-in for NCalendar's date helper (com.necer.utils.CalendarUtil): the lunar date of a day,
// worked out with the platform's Chinese calendar, with the main lunar and solar holidays.
package com.necer.utils;

import android.icu.util.ChineseCalendar;

import com.necer.entity.CalendarDate;
import com.necer.entity.Lunar;

import org.joda.time.LocalDate;

import java.util.GregorianCalendar;

public class CalendarUtil {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static CalendarDate getCalendarDate(LocalDate localDate) {
        CalendarDate date = new CalendarDate();
        date.localDate = localDate;
        Lunar lunar = new Lunar();
        ChineseCalendar chinese = new ChineseCalendar(
                new GregorianCalendar(localDate.getYear(), localDate.getMonthOfYear() - 1, localDate.getDayOfMonth()).getTime());
        lunar.lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR);
        lunar.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isLeap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lunar.lunarMonthStr = (lunar.isLeap ? "闰" : "") + MONTHS[lunar.lunarMonth - 1] + "月";
        lunar.lunarDayStr = dayName(lunar.lunarDay);
        lunar.lunarOnDrawStr = lunar.lunarDay == 1 ? lunar.lunarMonthStr : lunar.lunarDayStr;
        date.lunar = lunar;
        if (!lunar.isLeap) date.lunarHoliday = lunarHoliday(lunar, chinese);
        // solarTerm is never set, so it stays empty in this stub, whereas NCalendar's CalendarUtil
        // fills in the day's solar term.
        date.solarHoliday = solarHoliday(localDate.getMonthOfYear(), localDate.getDayOfMonth());
        return date;
    }

    private static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return DAY_TENS[day / 10] + DIGITS[(day % 10) - 1];
    }

    private static String lunarHoliday(Lunar lunar, ChineseCalendar chinese) {
        int m = lunar.lunarMonth;
        int d = lunar.lunarDay;
        if (m == 1 && d == 1) return "春节";
        if (m == 1 && d == 15) return "元宵节";
        if (m == 5 && d == 5) return "端午节";
        if (m == 7 && d == 7) return "七夕";
        if (m == 8 && d == 15) return "中秋节";
        if (m == 9 && d == 9) return "重阳节";
        if (m == 12 && d == 8) return "腊八节";
        if (m == 12 && d == chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) return "除夕";
        return "";
    }

    private static String solarHoliday(int month, int day) {
        switch (month * 100 + day) {
            case 101: return "元旦";
            case 214: return "情人节";
            case 308: return "妇女节";
            case 312: return "植树节";
            case 501: return "劳动节";
            case 504: return "青年节";
            case 601: return "儿童节";
            case 701: return "建党节";
            case 801: return "建军节";
            case 910: return "教师节";
            case 1001: return "国庆节";
            case 1225: return "圣诞节";
            default: return "";
        }
    }
}
