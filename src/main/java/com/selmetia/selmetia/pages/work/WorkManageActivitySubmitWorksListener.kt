package com.selmetia.selmetia.pages.work

import android.view.View

/**
 * Runs once, at the first layout after a work list was applied: the item animator taken off for
 * that list comes back, but only while the list still belongs to the newest request.
 */
class WorkManageActivitySubmitWorksListener(
    private val version: Int,
    private val activity: WorkManageActivity,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        if (version == activity.workRequestVersion) {
            activity.binding.recycler.itemAnimator = activity.listAnimator
        }
    }
}
