/*
 * Handles the server's schedule check for the order edit screen. When adding is allowed, the given
 * action runs at once. Otherwise a confirmation dialog shows a reason picked from the error type,
 * and the action is handed to that dialog. Loading feedback comes from LoadingObserver, which is
 * bound to the same activity.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.common.dialog.CommonDialog
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

/** Runs the action when the schedule is available, otherwise asks the user to confirm first. */
class CheckScheduleAvailableObserver(
    private val activity: OrderEditActivity, private val runnable: Runnable,
) : LoadingObserver<Order.CheckResult>(activity) {

    override fun onSuccess(result: Order.CheckResult) {
        if (result.can_add) {
            runnable.run()
            return
        }
        // An unknown error type leaves the reason empty, so the dialog shows only the confirmation
        // suffix.
        var msg = when (result.error_type) {
            1 -> "档期未开放"
            2 -> "当前场次已满"
            3 -> "当日档期已满"
            else -> ""
        }
        msg += "，确认继续添加？"
        val supportFragmentManager = activity.supportFragmentManager
        val fragment: BaseDialogFragment = CommonDialog()
        DataIntent.post(fragment, OrderEditScheduleConfirm(runnable, msg))
        fragment.show(supportFragmentManager, "")
        return
    }

}
