/*
 * Dispatches actions from the work filter popup. Adding a teammate opens the user info screen with
 * the add_teammate extra set to true. Batch manage opens a common dialog that carries a delete
 * precheck callback bound to the activity.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.user.info.UserInfoActivity
import com.selmetia.selmetia.pages.work.dialog.WorkFilterPopupController
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolCallback

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class FilterActionHandler(private val activity: WorkManageActivity) : (WorkFilterPopupController.Action) -> Unit {
    override fun invoke(action: WorkFilterPopupController.Action) {
        when (action) {
            WorkFilterPopupController.Action.ADD_TEAMMATE -> {
                activity.startActivity(UserInfoActivity.intent(activity).putExtra("add_teammate", true))
            }

            WorkFilterPopupController.Action.BATCH_MANAGE -> {
                val fragment: BaseDialogFragment = CommonDialog()
                // The callback is posted to the fragment before show is called.
                DataIntent.post(
                    fragment,
                    DelPrecheckToolCallback(activity)
                )
                fragment.show(activity.supportFragmentManager, "")
            }

            else -> Unit
        }
    }
}
