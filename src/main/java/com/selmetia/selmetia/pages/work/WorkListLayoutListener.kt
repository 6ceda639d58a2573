/*
 * Restores the list's item animator once, after the next layout, unless a newer work request has
 * started in the meantime.
 */
package com.selmetia.selmetia.pages.work

import android.view.View

class WorkListLayoutListener(
    private val requestVersion: Int,
    private val activity: WorkManageActivity,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v?.removeOnLayoutChangeListener(this)
        // A changed workRequestVersion means this listener is stale, so the animator is left
        // unchanged.
        if (requestVersion != activity.workRequestVersion) return
        activity.binding.recycler.itemAnimator = activity.listAnimator
    }
}
