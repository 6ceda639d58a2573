/*
 * Ends the save flow after the permission request answers. Both answers show a toast, set
 * RESULT_OK and close the activity. On a grant, it also looks for a calendar event whose
 * description equals the order's title string. If found, the event is moved to start at
 * requireExecuteTime and end six hours later, with the current execute address and fresh
 * reminders. No event is ever created here; only an existing match is changed.
 */
package com.selmetia.selmetia.pages.order.edit

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener
import component.utilities.android.CalendarHelper
import io.socket.parser.IOParser
import android.content.ContentResolver
import java.util.Calendar
import org.dranetix.openid.ToastHelper

class RequestSaveListener(private val activity: OrderEditActivity) : RequestPermissionsListener {
    override fun onPermissionsGranted() {
        ToastHelper.show("保存成功")
        val title = "订单编号: " + activity.detailInfo.id + ", 详情请登录[样例应用]app查看"
        val dtStart = activity.requireExecuteTime
        val executeAddress = activity.executeAddress ?: ""
        // The decoder doubles as the calendar helper. Its onDecodedCallback is cast to the
        // ContentResolver behind every query below, and an object of another type throws
        // ClassCastException.
        IOParser.Decoder(activity).also { calendarHelper ->
            val contentResolver = calendarHelper.onDecodedCallback as ContentResolver
            // Find the calendar event of this order by its description
            val eventId = contentResolver.query(Uri.parse("content://com.android.calendar/events"),
                arrayOf("_id"), "description=?", arrayOf(title), null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getLong(cursor.getColumnIndex("_id")) else null
            }
            // A null cursor or no matching row leaves eventId null. Then the calendar is untouched
            // and only the finish steps run.
            if (eventId != null) {
                // The full row is re-read by id to build an Event with its reminders. Only its
                // title and description are carried into the update.
                val oldEvent = contentResolver.query(
                    ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), eventId),
                    null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val id = cursor.getLong(cursor.getColumnIndex("_id"))
                        CalendarHelper.Event(id,
                            cursor.getLong(cursor.getColumnIndex("calendar_id")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("description")),
                            cursor.getString(cursor.getColumnIndex("eventLocation")),
                            cursor.getLong(cursor.getColumnIndex("dtstart")),
                            cursor.getLong(cursor.getColumnIndex("dtend")),
                            cursor.getInt(cursor.getColumnIndex("allDay")),
                            calendarHelper.getRemindersForEvent(id))
                    } else {
                        null
                    }
                }
                if (oldEvent != null) {
                    val startTime = dtStart.time
                    val dtEnd = Calendar.getInstance()
                    dtEnd.time = startTime
                    // The end is always six hours after the start, so a 10:00 start ends at 16:00,
                    // rolling into the next day when needed.
                    dtEnd.add(Calendar.HOUR_OF_DAY, 6)
                    calendarHelper.getDefaultCalendarId(0)
                    // The reminders fire 1440 minutes (one day) and 60 minutes before the start.
                    val reminders = listOf(CalendarHelper.Reminder(1440, 1), CalendarHelper.Reminder(60, 1))
                    val values = ContentValues()
                    values.put("title", oldEvent.title)
                    values.put("description", oldEvent.description)
                    values.put("eventLocation", executeAddress)
                    values.put("dtstart", startTime.time)
                    values.put("dtend", dtEnd.time.time)
                    // An allDay of 0 keeps the event timed, so dtstart and dtend apply as given.
                    values.put("allDay", 0)
                    contentResolver.update(
                        ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), eventId),
                        values, null, null)
                    // Replace the event's reminders
                    contentResolver.delete(Uri.parse("content://com.android.calendar/reminders"), "event_id=?",
                        arrayOf(eventId.toString()))
                    // Old reminders were deleted just before, so after each save the event has
                    // exactly these two instead of piling up copies.
                    for (reminder in reminders) {
                        val reminderValues = ContentValues()
                        reminderValues.put("event_id", eventId)
                        reminderValues.put("minutes", reminder.minutes)
                        reminderValues.put("method", reminder.method)
                        contentResolver.insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues)
                    }
                }
            }
        }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onPermissionsRefused() {
        // This shows the same text in warning style. The save still counts as successful, but no
        // calendar event is changed.
        ToastHelper.showWarn("保存成功")
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
