package com.squareup.timessquare;

import component.utilities.date.LunarSolarConverterUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * The lunar (农历) month and day of a solar date, read from the tables of
 * LunarSolarConverterUtils (lunar years 1888 to 2111).
 */
public class SimpleLunarCalendar {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private int lunarMonth;
    private int lunarDay;
    private boolean leap;

    public SimpleLunarCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        int[] newYears = LunarSolarConverterUtils.solar_1_1;
        // The entry of the lunar year that began in this solar year, or of the one before when the
        // date falls before this year's lunar new year.
        int index = year - newYears[0];
        int data = (year << 9) | (month << 5) | day;
        if (newYears[index] > data) {
            index--;
        }
        int newYear = newYears[index];
        int y = LunarSolarConverterUtils.GetBitInt(newYear, 12, 9);
        int m = LunarSolarConverterUtils.GetBitInt(newYear, 4, 5);
        int d = LunarSolarConverterUtils.GetBitInt(newYear, 5, 0);
        long offset = solarToInt(year, month, day) - solarToInt(y, m, d);

        int days = LunarSolarConverterUtils.lunar_month_days[index];
        int leapMonth = LunarSolarConverterUtils.GetBitInt(days, 4, 13);
        lunarMonth = 1;
        offset += 1;
        for (int i = 0; i < 13; i++) {
            int dm = LunarSolarConverterUtils.GetBitInt(days, 1, 12 - i) == 1 ? 30 : 29;
            if (offset > dm) {
                lunarMonth++;
                offset -= dm;
            } else {
                break;
            }
        }
        lunarDay = (int) offset;
        // Months after the leap month are counted one lower; the leap month keeps its regular
        // month's number.
        if (leapMonth != 0 && lunarMonth > leapMonth) {
            lunarMonth--;
            leap = lunarMonth == leapMonth;
        }
    }

    private static long solarToInt(int y, int m, int d) {
        m = (m + 9) % 12;
        y = y - m / 10;
        return 365L * y + y / 4 - y / 100 + y / 400 + (m * 306 + 5) / 10 + (d - 1);
    }

    /**
     * 正, 二 ... 腊; a leap month is led by 闰.
     */
    public String getMonthString() {
        return (leap ? "闰" : "") + MONTHS[lunarMonth - 1];
    }

    /**
     * 初一 ... 初十, 十一 ... 二十, 廿一 ... 三十.
     */
    public String getDayString() {
        String[] digits = LunarSolarConverterUtils.lunarString1;
        switch (lunarDay) {
            case 10:
                return "初十";
            case 20:
                return "二十";
            case 30:
                return "三十";
            default:
                return LunarSolarConverterUtils.lunarString2[lunarDay / 10] + digits[lunarDay % 10];
        }
    }
}
