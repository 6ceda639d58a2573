/*
 * Applies one page of list results to the manage activity, using the page number and reset flag
 * fixed when the observer was built. It records the current page and shows the filter bar on
 * non-empty results. It clears the adapter when reset is set, then adds either a placeholder or
 * the series rows.
 */
package com.selmetia.selmetia.pages.series.center

import android.text.TextUtils
import android.view.View

import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmptyHolder$Bean`

class SeriesManageActivityPageObserver(
    activity: SeriesManageActivity,
    private val page: Int,
    private val reset: Boolean
) : SelmeTiaListCompatActivity.ListObserver<Any>(activity) {

    private val activity: SeriesManageActivity = activity

    override fun onRequestSuccess(list: List<Any>) {
        activity.mCurrentPage = page

        // The filter bar is only ever revealed here and never hidden, so an empty later page
        // leaves it as it was.
        if (activity.mLlFilter.visibility == View.GONE) {
            if (!list.isEmpty()) {
                activity.mLlFilter.visibility = View.VISIBLE
            }
        }

        if (reset) {
            activity.mAdapter.clear()
        }

        // Only an empty first page gets a placeholder; an empty later page skips this and reaches
        // the append below.
        if (page == 1 && list.isEmpty()) {
            if (TextUtils.isEmpty(activity.mKeyword)) {
                activity.mAdapter.add(SeriesManageActivity.EmptyHolder::class.java, null)
            } else {
                activity.mAdapter.add(
                    CommonEmptyHolder::class.java,
                    `CommonEmptyHolder$Bean`("未搜索到与「${activity.mKeyword}」相关的套系")
                )
            }
            return
        }

        if (page == 1) {
            // This is set from the first page only: two or more rows give true, and one row gives
            // false.
            activity.mSeriesLimit = list.size > 1
        }
        activity.mAdapter.add(list, SeriesManageActivity.SeriesHolder::class.java)
    }
}
