package com.selmetia.selmetia.utils;

import android.text.TextUtils;

import com.selmetia.selmetia.util.CalendarUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Server time strings ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", in GMT) for the older screens.
 */
public class Dates {

    /** The instant of the server time string; now when it can't be read. */
    public static Date parse(String time) {
        return CalendarUtil.fromStringToChinaDate(time);
    }

    /**
     * Whether the time lies from now up to the given number of days ahead, for example an order
     * to be carried out within the next 5 days. An empty or unreadable time gives false.
     */
    public static boolean compare(String time, int days) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        Date date = CalendarUtil.fromString(time);
        if (date == null || date.getTime() == 0) {
            return false;
        }
        long diff = date.getTime() - System.currentTimeMillis();
        return diff >= 0 && diff <= TimeUnit.DAYS.toMillis(days);
    }
}
