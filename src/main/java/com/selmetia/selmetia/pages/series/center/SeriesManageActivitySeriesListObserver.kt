/*
 * Replaces the whole series list with a fresh result inside one adapter transaction. It clears the
 * adapter and adds either a placeholder or the series rows. It then commits with a comparator that
 * matches rows by id and reports which kinds of field changed as a bitmask payload.
 */
package com.selmetia.selmetia.pages.series.center

import android.text.TextUtils

import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmptyHolder$Bean`

class SeriesManageActivitySeriesListObserver(
    private val activity: SeriesManageActivity
) : APIObserver<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(obj: Any?) {
        val list = obj as List<SeriesInfo>

        // Clearing and re-adding happen between beginTransaction and commitTransaction, so the
        // comparator below sees the old and new rows as one change.
        activity.mAdapter.beginTransaction()

        activity.mAdapter.clear()

        // An empty result shows the plain empty holder when there is no keyword; otherwise it
        // shows a not-found message containing the keyword.
        if (list.isEmpty()) {
            if (TextUtils.isEmpty(activity.mKeyword)) {
                activity.mAdapter.add(SeriesManageActivity.EmptyHolder::class.java, null)
            } else {
                activity.mAdapter.add(
                    CommonEmptyHolder::class.java,
                    `CommonEmptyHolder$Bean`("未搜索到与「${activity.mKeyword}」相关的套系")
                )
            }
        } else {
            activity.mAdapter.add(list, SeriesManageActivity.SeriesHolder::class.java)
        }

        activity.mAdapter.commitTransaction(object :
            CommonRecyclerAdapter.DifferenceComparator<Any>(SeriesManageActivity.SeriesHolder::class.java) {

            // Two rows are the same series when their ids match, even if other fields differ;
            // content changes are left to the payload.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                val oldSeries = oldItem as SeriesInfo
                val newSeries = newItem as SeriesInfo
                return oldSeries.id == newSeries.id
            }

            override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
                val oldSeries = oldItem as SeriesInfo
                val newSeries = newItem as SeriesInfo
                // The payload starts at 0, ORs in 0x02 for a cover change and ORs in 0x04 for any
                // change among the listed fields. A change to both gives 0x06, and no change gives
                // 0.
                var payload = 0
                if (oldSeries.cover_url != newSeries.cover_url) {
                    payload = payload or 0x02 /* 0010 */
                }
                // Category and work-time entries are compared by their name only, so other
                // differences inside them set no bit.
                if (oldSeries.name != newSeries.name
                    || oldSeries.dic_series_work_time.name != newSeries.dic_series_work_time.name
                    || oldSeries.work_time_text != newSeries.work_time_text
                    || oldSeries.modify_num != newSeries.modify_num
                    || oldSeries.album_num != newSeries.album_num
                    || oldSeries.dic_series_category.name != newSeries.dic_series_category.name
                    || oldSeries.is_offline != newSeries.is_offline
                    || oldSeries.is_hide_price != newSeries.is_hide_price
                    || oldSeries.price != newSeries.price
                    || oldSeries.homepage_show_type != newSeries.homepage_show_type
                    || oldSeries.other_product != newSeries.other_product
                    || oldSeries.is_standard_mode != newSeries.is_standard_mode
                    || oldSeries.is_open_question != newSeries.is_open_question
                ) {
                    payload = payload or 0x04 /* 0100 */
                }
                return payload
            }
        })
    }
}
