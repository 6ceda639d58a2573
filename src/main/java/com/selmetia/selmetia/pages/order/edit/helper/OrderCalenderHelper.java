/*
 * Creates a timed event for an order in the device calendar through the calendar content provider,
 * then attaches two alert reminders to it. A helper object built from the context supplies both
 * the default calendar id and the content resolver. The event starts at the order's execute time,
 * which is parsed as a China date, and ends six hours later. The reminder inserts depend on the
 * event insert, because they need the id taken from the uri that the event insert returns.
 */
package com.selmetia.selmetia.pages.order.edit.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.os.BundleKt$$ExternalSyntheticOutline0;

import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import component.utilities.android.CalendarHelper;
import component.utilities.date.CalendarUtil;

import io.socket.parser.IOParser;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class OrderCalenderHelper {
    public static void addEvent(Context context, OrderDto.OrderDetail order, String name) {
        IOParser.Decoder calendarHelper = new IOParser.Decoder(context);

        // 设置事件参数
        String title = (order.getCustomerInfo() != null ? order.getCustomerInfo().getName() : name) + "的订单";
        String description = BundleKt$$ExternalSyntheticOutline0.m(c$$ExternalSyntheticOutline0.m$1(order),
                "订单编号: ", ", 详情请登录[拾光盒子]app查看");
        String executeAddress = order.getExecuteAddress();
        // A null execute address becomes an empty string, so the eventLocation column always gets
        // a value.
        String location = executeAddress == null ? "" : executeAddress;
        Date date = CalendarUtil.fromStringToChinaDate(order.getExecuteTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls the day over, so a 14:00 start ends at 20:00 and a 20:00 start ends at
        // 02:00 the next day.
        calendar.add(Calendar.HOUR_OF_DAY, 6);

        long startMillis = date.getTime();
        long endMillis = calendar.getTime().getTime();

        long calendarId = calendarHelper.getDefaultCalendarId(0);
        List<CalendarHelper.Reminder> reminders = CollectionsKt.listOf(new CalendarHelper.Reminder[]{
                new CalendarHelper.Reminder(24 * 60, CalendarContract.Reminders.METHOD_ALERT), // 提前一天
                new CalendarHelper.Reminder(60, CalendarContract.Reminders.METHOD_ALERT)      // 提前一小时
        });

        ContentValues values = new ContentValues();
        values.put("calendar_id", calendarId);
        values.put("title", title);
        values.put("description", description);
        values.put("eventLocation", location);
        values.put("dtstart", startMillis);
        values.put("dtend", endMillis);
        // allDay 0 marks a timed event; the fixed Asia/Shanghai zone matches the China-date parse
        // of the execute time.
        values.put("allDay", 0);
        values.put("eventTimezone", "Asia/Shanghai");
        ContentResolver resolver = (ContentResolver) calendarHelper.onDecodedCallback;
        Uri uri = resolver.insert(Uri.parse("content://com.android.calendar/events"), values);

        // The new event's id is the last path segment of the returned uri
        String lastPathSegment = uri != null ? uri.getLastPathSegment() : null;
        // If the insert gives no uri or no last segment, the event is kept but gets no reminders.
        if (lastPathSegment != null) {
            long eventId = Long.parseLong(lastPathSegment);
            for (CalendarHelper.Reminder reminder : reminders) {
                ContentValues reminderValues = new ContentValues();
                // Each reminder row is linked to the event only through event_id, so both
                // reminders share the one parsed id.
                reminderValues.put("event_id", eventId);
                reminderValues.put("minutes", reminder.getMinutes());
                reminderValues.put("method", reminder.getMethod());
                resolver.insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues);
            }
        }
    }
}
