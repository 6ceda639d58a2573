package com.selmetia.selmetia

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.app.common.ui.activity.ModifyWorkActivity
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorActivity
import com.selmetia.selmetia.app.workbench.work.edit.`WorkEditorActivity$2`
import component.utilities.android.DataIntent

/**
 * Receives the details of a work picked from the works list and opens the page for it: kind 1 the
 * work's attribute settings, kind 2 the editor of its images and videos. Only the first work of the
 * result is used, and an empty result throws.
 */
class WorkDetailsSubscriber(
    private val activity: FragmentActivity,
    private val kind: Int,
) : LoadingObserver<List<WorkInfo>>(activity) {

    override fun onSuccess(data: List<WorkInfo>) {
        val work = data[0]
        when (kind) {
            1 -> activity.startActivity(
                Intent(activity, ModifyWorkActivity::class.java).putExtra("Work", Gson().toJson(work))
            )
            2 -> activity.startActivity(
                DataIntent.post(activity, WorkEditorActivity::class.java, `WorkEditorActivity$2`(work))
            )
        }
    }
}
