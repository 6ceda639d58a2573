/*
 * Holds one schedule summary for a user: order counts, a state value, the related User orders and
 * a date. The constructor fills every field and turns the timestamp text into a Date.
 */
package com.squareup.timessquare;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarSchedule {

    private int id;
    public int userId;
    public int orderCount;
    public int confirmCount;
    public int openCount;
    public int scheduleState;
    public Date scheduleDate;

    public List<User> orders;


    public CalendarSchedule(int id, int userId, String scheduleDate, int orderCount, int confirmCount, int openCount,List<User> orders, int state) {
        this.id = id;
        this.userId = userId;
        this.orderCount = orderCount;
        this.confirmCount = confirmCount;
        this.openCount = openCount;
        this.scheduleState = state;
        // Z is matched as literal text, and the formatter's GMT zone makes the time read as UTC,
        // so "...T16:00:00.000Z" gives 16:00 GMT, which is midnight of the next day in GMT+8.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Parsing starts at the first character, and this parse overload returns null instead of
        // throwing when the text does not match.
        ParsePosition pos = new ParsePosition(0);
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // An unparsable date leaves the calendar at the current time
        try {
            cal.setTime(sdf.parse(scheduleDate, pos));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the parsed instant, or the time of construction if parsing failed.
        this.scheduleDate = cal.getTime();
        this.orders = orders;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }



}
