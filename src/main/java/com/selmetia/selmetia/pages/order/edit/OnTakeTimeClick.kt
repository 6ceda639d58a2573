/*
 * Fetches the available schedule moments for the form's selected day and, on a successful
 * response, opens a moment selector dialog with them. The moments are sorted by time and converted
 * into dialog data. That data is posted to the dialog through DataIntent, together with the form
 * date and the unknown-date checkbox state, before the dialog is shown.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.order.edit.dialog.ScheduleMomentTagSelectorDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import component.network.data.ApiResponse
import component.utilities.android.DataIntent

suspend fun OrderCreateActivity.onTakeTimeClick() {
    val res = RequestTool.create(ApiSchedule::class.java)
        .getAvailableMomentsByDay(
            ApiSchedule.AvailableMomentsByDayParam(
                form.dateTime.timeInMillis,
            ),
        )
    // Any non-Ok response returns without showing a dialog or any feedback.
    if (res is ApiResponse.Ok) {
        val moments = res.data.toMutableList().apply {
            if (size > 1) {
                sortBy { it.moment }
            }
        }
        val fragmentManager = supportFragmentManager
        val momentDate = moments.map {
            ScheduleMomentTagSelectorDialog.MomentData(
                id = it.id!!,
                moment = it.moment!!,
                orderCount = it.orderCount!!,
                openNum = it.openNum!!,
                isLocked = it.isLocked!! == 1,
                lockNum = it.lockNum!!
            )
        }.let { ArrayList(it) }

        val data = OrderCreateTimeSelected(
            this,
            momentDate,
            form.dateTime,
            binding.cbUnknownDate.isChecked
        )

        val dialog = ScheduleMomentTagSelectorDialog()
        DataIntent.post(dialog, data)
        dialog.show(fragmentManager, "")
    }
}
