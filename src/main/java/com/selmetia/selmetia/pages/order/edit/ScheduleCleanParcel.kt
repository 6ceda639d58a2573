/*
 * Confirmation dialog content for clearing the schedule. On confirmation, unless shot info is
 * hidden, it marks the order undetermined with a placeholder date, drops any force-add flag and
 * redraws the schedule section.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonDialog

class ScheduleCleanParcel(private val activity: OrderEditActivity) :
    CommonDialog.Parcel("清除档期拍摄日期将会改为待定状态，是否清除？") {

    override fun onPositive() {
        if (activity.isHideShotInfo()) return
        activity.updateEditStatus(OrderEditActivity.EditStatus.RequiredModified)
        activity.modifyOrderParams.isUndetermined = 1
        // far-future placeholder date while the schedule is undetermined
        activity.modifyOrderParams.stringDate = "2099-12-31"
        activity.modifyOrderParams.forceAdd = null
        activity.redrawScheduleSetting(true)
    }

}
