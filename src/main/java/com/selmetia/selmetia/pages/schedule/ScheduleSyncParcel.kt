/*
 * On the dialog's positive button, copies the server's schedule list into the device calendar. It
 * shows a cancelable progress dialog, fetches the list in the activity's lifecycleScope, maps each
 * entry with toRemoteScheduleInfo, and then asks for calendar read and write permission. Once
 * permission is granted, it collects the calendar events whose description contains a fixed marker
 * phrase into ScheduleSyncHelper.mLocateMap, keyed by the digits in that description, and passes
 * both lists to helper.compare. A failed fetch, a refused permission or a null cursor dismisses
 * the progress dialog; on success the dialog is handed to the helper through a Wait listener.
 */
package com.selmetia.selmetia.pages.schedule

import android.Manifest
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.api.server.Schedule
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.schedule.helper.ScheduleSyncHelper
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import com.selmetia.selmetia.tools.network.api.schedule.toRemoteScheduleInfo
import com.selmetia.selmetia.tools.permission.PermissionTool
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener
import com.qiniu.android.utils.Wait
import component.network.data.ApiResponse
import kotlinx.coroutines.launch

class ScheduleSyncParcel(private val activity: ScheduleActivity) :
    CommonDialog.Parcel("是否同步档期到本地") {

    override fun onPositive() {
        // A local, so that inside apply it is not taken for the dialog's own activity.
        val activity = this.activity
        // A cancelable progress dialog is shown on the activity's fragment manager before the
        // request starts; it stays until it is dismissed or handed to the sync helper.
        CommonProgressDialog().apply {
            defFragmentManager = activity.supportFragmentManager
            defCancelable = true
            setProgressVisible(true)
            setFullDialog(false)
            show()
            activity.lifecycleScope.launch {
                val response = RequestTool.create(ApiSchedule::class.java).getScheduleListToLocal()
                if (response !is ApiResponse.Ok) {
                    // 同步失败，关闭加载框
                    dismiss()
                    return@launch
                }
                // Each server entry is converted before permissions are requested, so the list is
                // ready when the grant callback runs.
                val remoteList =
                    response.data.map { remoteSchedule -> remoteSchedule.toRemoteScheduleInfo() }
                // Both calendar read and write are requested. If they are refused, nothing more
                // runs and the progress dialog is dismissed.
                PermissionTool.requestPermissions(activity,
                    object : RequestPermissionsListener {
                        override fun onPermissionsGranted() {
                            val helper = ScheduleSyncHelper(activity)
                            helper.mRemoteList = ArrayList(remoteList)
                            // The progress dialog and the number 3 are given to Wait, which
                            // becomes the helper's listener; this path does not dismiss the dialog
                            // itself.
                            helper.mListener = Wait(this@apply, 3)
                            synchronized(helper) {
                                // events this app wrote to the calendar carry the schedule id in their description
                                val uri = Uri.parse("content://com.android.calendar/events")
                                val cursor = helper.mContext.contentResolver.query(
                                    uri,
                                    null,
                                    "description LIKE '%详情请登录‘示例相册’app查看%'",
                                    null,
                                    null
                                )
                                if (cursor != null) {
                                    while (cursor.moveToNext()) {
                                        // The schedule id is taken from the description by
                                        // stripping every non-digit character and joining the
                                        // digits that remain. For example, a description holding
                                        // 1024 and the marker phrase gives 1024, and a description
                                        // with no digits makes toLong throw NumberFormatException.
                                        val eventId = cursor.getString(cursor.getColumnIndex("_id")).toLong()
                                        val scheduleId = cursor.getString(cursor.getColumnIndex("description"))
                                            .replace(Regex("\\D"), "").toLong()
                                        // Entries are keyed by the id as a string, so a later
                                        // event with the same schedule id replaces the earlier
                                        // entry.
                                        helper.mLocateMap.put(scheduleId.toString(), Schedule.RemoteScheduleInfo(scheduleId, eventId))
                                    }
                                    cursor.close()
                                    // compare receives the local map and the remote list only
                                    // after the cursor has been read and closed.
                                    helper.compare(helper.mLocateMap, helper.mRemoteList)
                                } else {
                                    // A null cursor from the calendar provider ends the sync by
                                    // dismissing the progress dialog.
                                    this@apply.dismiss()
                                }
                            }
                        }

                        override fun onPermissionsRefused() {
                            this@apply.dismiss()

                        }
                    },
                    listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                )
            }

        }
    }
}
