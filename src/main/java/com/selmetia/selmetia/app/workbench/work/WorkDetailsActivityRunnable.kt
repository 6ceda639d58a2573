/*
 * Single Runnable type that dispatches on classId and casts target to the type that id expects. Id
 * 0 finishes the activity, 1 and 3 call onPostRun on PhotoHolder or PhotoX2Holder, and 2 re-lays
 * out a view. Any other id fades the preview layout from alpha 0 to 1 over 360 ms and makes it
 * visible.
 */
package com.selmetia.selmetia.app.workbench.work

import android.view.View

class WorkDetailsActivityRunnable(private val target: Any, private val classId: Byte) : Runnable {
    override fun run() {
        when (classId) {
            0.toByte() -> with(target as WorkDetailsActivity) { finish() }
            1.toByte() -> (target as WorkDetailsActivity.PhotoHolder).onPostRun()
            2.toByte() -> with(target as View) { requestLayout() }
            3.toByte() -> (target as WorkDetailsActivity.PhotoX2Holder).onPostRun()
            else -> {
                val activity = (target as WorkDetailsActivityPreviewWebInterface).activity
                activity.mLayoutPreview.alpha = 0F
                activity.mLayoutPreview.animate().alpha(1F).setDuration(360).start()
                activity.mLayoutPreview.visibility = View.VISIBLE
            }
        }
    }
}
