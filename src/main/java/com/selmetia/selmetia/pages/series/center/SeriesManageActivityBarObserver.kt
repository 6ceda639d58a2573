/*
 * On a successful bar-state load, this saves the rows as the activity's state filter and switches
 * the filter dialog to mIvState with index 0.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.base.activity.SelmeTiaActivity

class SeriesManageActivityBarObserver(
    private val activity: SeriesManageActivity
) : SelmeTiaActivity.LoadingActivityObserver<Any>(activity) {

    override fun onSuccess(obj: Any?) {
        val list = (obj as Series.SeriesBarState).rows
        activity.mFilterState = list
        activity.mFilterDialog.switchFilterView(activity.mIvState, 0)
    }
}
