/*
 * On success, this casts the result to a list, saves it as mFilterCategory and switches the filter
 * dialog to mIvCategory with index 1.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.base.activity.SelmeTiaActivity

class SeriesManageActivityCategoryObserver(
    private val activity: SeriesManageActivity
) : SelmeTiaActivity.LoadingActivityObserver<Any>(activity) {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(obj: Any?) {
        val list = obj as List<Nothing>
        activity.mFilterCategory = list
        activity.mFilterDialog.switchFilterView(activity.mIvCategory, 1)
    }
}
