/*
 * Mirrors server schedules into the device calendar through the calendar content provider.
 * convert2value turns one remote schedule into event columns. compare walks a remote list, updates
 * the event recorded for an order already in the local map, and inserts a new event otherwise. It
 * then closes the progress dialog held by mListener and shows a success or failure toast.
 * mListener must be set before compare for any result to appear.
 */
package com.selmetia.selmetia.pages.schedule.helper;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import com.selmetia.selmetia.api.server.Schedule;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.qiniu.android.utils.Wait;

import component.utilities.date.DateUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import org.dranetix.openid.ToastHelper;

public final class ScheduleSyncHelper {
    public final Context mContext;
    public ArrayList<Schedule.RemoteScheduleInfo> mRemoteList;
    public Wait mListener;
    public final HashMap<String, Schedule.RemoteScheduleInfo> mLocateMap;

    public ScheduleSyncHelper(Context context) {
        this.mContext = context;
        this.mRemoteList = new ArrayList<>();
        this.mLocateMap = new HashMap<>();
    }

    /**
     * Builds the columns shared by insert and update: a title from the customer name, a
     * description embedding the order id, the address as location, a fixed Shanghai time zone and
     * a start time parsed from execute_time.
     */
    public static ContentValues convert2value(Schedule.RemoteScheduleInfo remoteSchedule) {
        long startMillis;
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", remoteSchedule.customer_name + "的订单");
        String description = "订单编号：" + ((Object) remoteSchedule.order_id) + "，详情请登录‘示例相册’app查看";
        contentValues.put("description", description);
        contentValues.put("eventLocation", remoteSchedule.execute_address);
        contentValues.put("eventTimezone", "Asia/Shanghai");
        startMillis = DateUtils2.parse(remoteSchedule.execute_time).getTime();
        contentValues.put("dtstart", Long.valueOf(startMillis));
        // The end column is left empty, and the event length is given instead as a one-hour ISO
        // 8601 duration.
        contentValues.put("dtend", (String) null);
        contentValues.put("duration", "PT1H");
        return contentValues;
    }

    /**
     * Updates calendar events of schedules already known locally and inserts the others,
     * then reports the result through the listener's progress dialog and a toast.
     */
    public final void compare(HashMap<String, Schedule.RemoteScheduleInfo> localMap, ArrayList<Schedule.RemoteScheduleInfo> remoteList) {
        try {
            for (Schedule.RemoteScheduleInfo remoteSchedule : remoteList) {
                // Local entries are keyed by the order id as a string, so the remote id is
                // converted the same way before the lookup.
                Schedule.RemoteScheduleInfo localSchedule = localMap.get(String.valueOf(remoteSchedule.order_id));
                if (localSchedule != null) {
                    long eventId = localSchedule.event_id;
                    Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                    ContentValues values = convert2value(remoteSchedule);
                    this.mContext.getContentResolver().update(uri, values, null, null);
                    continue;
                }
                ContentValues values = convert2value(remoteSchedule);
                // Only new rows get a calendar id; updates leave the existing event in its current
                // calendar.
                values.put("calendar_id", "1");
                this.mContext.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), values);
            }
            Wait listener = this.mListener;
            if (listener != null) {
                ((CommonProgressDialog) listener.completeSingle).dismiss();
                ToastHelper.show("同步成功");
            }
        } catch (Exception e) {
            Wait listener = this.mListener;
            if (listener != null) {
                String message = "同步失败。错误码:" + e.getMessage();
                ((CommonProgressDialog) listener.completeSingle).dismiss();
                ToastHelper.show(message);
            }
        }
    }
}
