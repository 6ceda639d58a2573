/*
 * Adds, moves and deletes order appointments in the system calendar through the calendar content
 * provider. addEvent picks the calendar with the highest access level, or creates one through
 * initCalendars when none is found. It then inserts a one-hour event and a reminder one day before
 * it. deleteEvent and updateEvent find events only by the exact description text built from the
 * order id, so that text must stay identical in all three methods.
 */
package com.selmetia.selmetia.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 跟日历相关的类
 */

public class ScheduleCalendarUtil {

    private static String calanderURL = "content://com.android.calendar/calendars";
    private static String calanderEventURL = "content://com.android.calendar/events";
    private static String calanderRemiderURL = "content://com.android.calendar/reminders";

    //添加日历事件
    public static void addEvent(Context context, JSONObject object, String customerName) {
        String calID;
        // Rows are sorted by access level ascending, so moveToLast selects the calendar with the
        // highest level.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(calanderURL), null,
                null, null, "calendar_access_level ASC ");
        //有账户的情况
        if (userCursor != null && userCursor.getCount() > 0) {
            userCursor.moveToLast();
            calID = userCursor.getString((userCursor.getColumnIndex(CalendarContract.Calendars._ID)));
        }
        //没有账户的情况
        else {
            //添加一个虚拟账户
            initCalendars(context);
            //再次查询
            userCursor = context.getContentResolver().query(Uri.parse(calanderURL), null,
                    null, null, "calendar_access_level ASC ");
            // Still no calendar after the insert: no event is added.
            if (userCursor == null || !userCursor.moveToLast()) {
                if (userCursor != null) {
                    userCursor.close();
                }
                return;
            }
            // Only reached when the re-query after initCalendars returns at least one calendar.
            calID = userCursor.getString((userCursor.getColumnIndex(CalendarContract.Calendars._ID)));
        }
        userCursor.close();
        ContentValues event = new ContentValues();
        // A customerInfo object replaces customerName with its own name field in the title.
        if (object.optJSONObject("customerInfo") == null) {
            event.put(CalendarContract.Events.TITLE, customerName + "的订单");
        } else {
            String name = object.optJSONObject("customerInfo").optString("name");
            event.put(CalendarContract.Events.TITLE, name + "的订单");
        }
        int id = object.optInt("id");
        // This exact string is what deleteEvent and updateEvent match on later.
        event.put(CalendarContract.Events.DESCRIPTION, "订单编号：" +
                id + "，详情请登录‘拾光盒子’app查看");
        event.put(CalendarContract.Events.CALENDAR_ID, calID);
        event.put(CalendarContract.Events.EVENT_LOCATION, object.optString("execute_address"));
        //事件时间的设定，持续一小时
        Date date = CalendarUtil.fromStringToChinaDate(object.optString("execute_time"));
        long start = date.getTime();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        mCalendar.add(Calendar.HOUR_OF_DAY, 1);
        // Adding an hour on a Calendar gives end = start + 3600000 ms.
        long end = mCalendar.getTime().getTime();
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        //事件提醒的设定
        Uri newEvent = context.getContentResolver().insert(Uri.parse(calanderEventURL), event);
        // The provider returns the new row's URI, and its last path segment is the event id that
        // the reminder row links to.
        long eventId = Long.parseLong(newEvent.getLastPathSegment());
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        //提前一天提醒
        values.put(CalendarContract.Reminders.MINUTES, 24 * 60);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(Uri.parse(calanderRemiderURL), values);
    }

    public static void deleteEvent(Context context, int id) {
        // Must match the text written by addEvent character for character.
        String description = "订单编号：" + id + "，详情请登录‘拾光盒子’app查看";
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(calanderEventURL),
                null, null, null, null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
        } else {
            try {
                if (eventCursor.getCount() > 0) {
                    eventCursor.moveToFirst();
                    // Every row whose description matches is deleted, so duplicate events for one
                    // order are all removed.
                    for (int i = 0; i < eventCursor.getCount(); i++) {
                        String desc = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                        if (description.equals(desc)) {
                            int currentId = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(calanderEventURL), currentId);
                            int rows = context.getContentResolver().delete(deleteUri, null, null);
                            if (rows == -1) {
                                // The finally block still closes the cursor on this early return.
                                return;
                            }
                        }
                        eventCursor.moveToNext();
                    }
                }
            } finally {
                if (eventCursor != null) {
                    eventCursor.close();
                }
            }
        }
    }

    public static void updateEvent(Context context, int id, Calendar calendar, String address) {
        // Must match the text written by addEvent character for character.
        String description = "订单编号：" + id + "，详情请登录‘拾光盒子’app查看";
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(calanderEventURL),
                null, null, null, null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
        } else {
            try {
                if (eventCursor.getCount() > 0) {
                    eventCursor.moveToFirst();
                    for (int i = 0; i < eventCursor.getCount(); i++) {
                        String desc = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                        if (description.equals(desc)) {
                            ContentValues event = new ContentValues();
                            // Only the location, times and alarm flag change, so the description
                            // stays the same and the event can still be found later.
                            event.put(CalendarContract.Events.EVENT_LOCATION, address);

                            //时间更改的设定
                            long start = calendar.getTime().getTime();
                            // This advances the caller's Calendar by one hour, and it is not
                            // restored afterwards.
                            calendar.add(Calendar.HOUR_OF_DAY, 1);
                            long end = calendar.getTime().getTime();
                            event.put(CalendarContract.Events.DTSTART, start);
                            event.put(CalendarContract.Events.DTEND, end);
                            event.put(CalendarContract.Events.HAS_ALARM, 1);

                            int currentId = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                            Uri updateUri = ContentUris.withAppendedId(Uri.parse(calanderEventURL), currentId);
                            int rows = context.getContentResolver().update(updateUri, event, null, null);
                            if (rows == -1) {
                                return;
                            }
                        }
                        eventCursor.moveToNext();
                    }
                }
            } finally {
                if (eventCursor != null) {
                    eventCursor.close();
                }
            }
        }
    }

    //因为创建提醒事件时，发现没有账户。就通过代码添加一个账户是必须的
    private static void initCalendars(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "Selmetia");
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "calendar@app.example");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "shiguanghezi");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, -9206951);
        // Owner level puts this calendar at the end of addEvent's ascending sort, so addEvent's
        // re-query selects it.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "owner@app.example");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "account@app.example")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange").build();
        context.getContentResolver().insert(calendarUri, value);
    }
}
