/*
 * Loads the day's available moments for executeTime from within a coroutine and sorts them by
 * moment. It then opens ScheduleMomentTagSelectorDialog, posting an OnItemTimeClickParcel to it
 * through DataIntent so a pick reaches the activity. On a failed response it only closes the
 * progress dialog and shows nothing.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.edit.dialog.ScheduleMomentTagSelectorDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import component.network.data.ApiResponse
import component.utilities.android.DataIntent
import java.util.Calendar

class OnItemTimeClickLoader(private val executeTime: Calendar, private val progressDialog: CommonProgressDialog, private val activity: OrderEditActivity) {
    suspend fun load() {
        val response = RequestTool.create(ApiSchedule::class.java).getAvailableMomentsByDay(ApiSchedule.AvailableMomentsByDayParam(executeTime.timeInMillis))
        val moments = if (response is ApiResponse.Ok) response.data.toMutableList().apply {
            // compareValues puts a null moment first. A list of zero or one entry needs no
            // sorting.
            if (size > 1) sortWith { o, o2 -> compareValues(o.moment, o2.moment) }
        } else return progressDialog.dismiss()

        progressDialog.dismiss()

        val dialog = ScheduleMomentTagSelectorDialog()
        // Every moment field must be non-null or the mapping throws. An isLocked of 1 becomes
        // true, and any other value becomes false.
        DataIntent.post(dialog, OnItemTimeClickParcel(executeTime, activity, ArrayList(moments.map { ScheduleMomentTagSelectorDialog.MomentData(it.id!!, it.moment!!, it.orderCount!!, it.openNum!!, it.isLocked!! == 1, it.lockNum!!) })))
        dialog.show(activity.supportFragmentManager, "")
    }
}
