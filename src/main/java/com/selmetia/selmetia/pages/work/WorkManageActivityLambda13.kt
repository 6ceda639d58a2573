/*
 * Reports the list as still able to scroll up while it is scrolled down or in item selection mode.
 * SwipeRefreshLayout then does not start a pull-to-refresh. The class also hands the activity to
 * DataListener callers.
 */
package com.selmetia.selmetia.pages.work

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class WorkManageActivityLambda13(
    private val activity: WorkManageActivity,
) : SwipeRefreshLayout.OnChildScrollUpCallback, WorkManageActivity.DataListener {

    override fun getActivity(): WorkManageActivity = activity

    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        return activity.recyclerScrolledDown || activity.itemSelectMode
    }
}
