/*
 * Runs one step of the add-video flow, chosen by classId, and queues further
 * WorkImageCollatorAction steps as continuations. Step 0 opens the video type sheet. Step 3 passes
 * step 2 to checkLinkThen, and step 2 opens the link form, whose parcel appends the video. Any
 * other value passes steps 3 and 1 to checkLocalThen. Step 1 starts video selection with a
 * WebViewActivityCallback. Each instance is a no-argument function, so it can be passed wherever a
 * callback is expected.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity
import com.selmetia.selmetia.pages.work.edit.dialog.VideoTypeSelectorBottomDialog
import component.utilities.android.DataIntent
import kotlin.io.checkLinkThen
import kotlin.io.checkLocalThen
import kotlin.io.selectVideoThen

class WorkImageCollatorAction(
        private val activity: WorkImageCollatorActivity,
        private val classId: Byte
) : (() -> Unit) {

    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                // Steps 3 and 4 are the sheet's link choice and local choice, in that order.
                val parcel = VideoTypeSelectorBottomDialog.Parcel(WorkImageCollatorAction(activity, 3), WorkImageCollatorAction(activity, 4))
                VideoTypeSelectorBottomDialog().apply {
                    DataIntent.post(this, parcel)
                }.show(activity.supportFragmentManager, "")
            }
            1.toByte() -> {
                selectVideoThen(activity, WebViewActivityCallback(activity, 2))
            }
            2.toByte() -> {
                activity.startActivity(DataIntent.post(activity, LinkVideoFormActivity::class.java, WorkImageCollatorVideoLinkParcel(activity)))
            }
            3.toByte() -> {
                checkLinkThen(activity, WorkImageCollatorAction(activity, 2))
            }
            else -> {
                checkLocalThen(activity, WorkImageCollatorAction(activity, 3), WorkImageCollatorAction(activity, 1))
            }
        }
    }
}
