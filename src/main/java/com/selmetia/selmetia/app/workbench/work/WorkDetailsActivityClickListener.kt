/*
 * Shared click handler for two controls on the work page, chosen by classId. Id 0 serializes the
 * loaded work details to JSON with Gson and opens PlayWorkActivity with it under the "Work" extra.
 * Any other id opens WorkPopoverControllerDialog for this work and then calls Fi with the work id.
 */
package com.selmetia.selmetia.app.workbench.work

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.pages.work.popover.WorkPopoverControllerDialog
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class WorkDetailsActivityClickListener(private val activity: WorkDetailsActivity, private val classId: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when(classId) {
            0.toByte() -> {
                // mWorkDetails is read at click time, so the JSON reflects whatever details the
                // activity holds when the button is pressed.
                val json = Gson().toJson(activity.mWorkDetails)
                val playIntent = Intent(activity, PlayWorkActivity::class.java)
                playIntent.putExtra("Work", json)
                activity.startActivity(playIntent)
            }
            else -> {
                val fragmentManager = activity.supportFragmentManager
                // WorkDetailsActivityRunnable with id 0 finishes this activity when run, and it is
                // handed to the dialog inside the parcel.
                val parcel = WorkPopoverControllerDialog.Parcel(activity.mWorkId, null, WorkDetailsActivityRunnable(activity, 0))
                val dialog: BaseDialogFragment = WorkPopoverControllerDialog()
                DataIntent.post(dialog, parcel)
                dialog.show(fragmentManager, "")
                Fi.with("【作品详情】点击右上角更多按钮").data("work_id", activity.mWorkId).commit()
            }
        }
    }
}
