/*
 * Runs one of several deferred actions chosen by classId, and casts target to the type that branch
 * needs. Codes 0 to 5 expect a SeriesManageActivity: they open the category manager in series edit
 * mode, open web pages, or hide the series warning and call handleWarningWithAnimation. Any other
 * code expects a SeriesSortActivity row holder. A target of the wrong type for its code fails the
 * cast with a ClassCastException.
 */
package com.selmetia.selmetia.pages.series.center

import android.view.View

import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.js.AJumpJSInterfaceExternalSyntheticLambda0
import com.selmetia.selmetia.pages.work.category.CategorySeriesManageActivity

import component.utilities.android.DataIntent

import io.socket.parseqs.ParseQS

import kotlin.io.getDomain

class SeriesManageActivityRunnable(
    private val target: Any,
    private val classId: Byte
) : Runnable {

    override fun run() {
        when (classId) {
            0.toByte() -> {
                val activity = target as SeriesManageActivity
                val intent = DataIntent.post(
                    activity,
                    CategorySeriesManageActivity::class.java,
                    AJumpJSInterfaceExternalSyntheticLambda0(1.toByte())
                )
                // The category screen is told, through this extra, to open in series edit mode.
                intent.putExtra("SERIES_EDIT_MODE", true)
                activity.startActivity(intent)
                // Launching the category screen from here also closes the filter dialog's filter
                // view.
                activity.mFilterDialog.closeFilterView()
            }
            1.toByte() -> {
                val activity = target as SeriesManageActivity
                WebViewActivity.start(activity, "${getDomain()}/post/?article_id=318")
            }
            2.toByte() -> {
                val activity = target as SeriesManageActivity
                WebViewActivity.start(activity, "${getDomain()}/post/?article_id=137")
            }
            3.toByte() -> {
                val activity = target as SeriesManageActivity
                WebViewActivity.start(activity, ParseQS.url("/vip/v2/wechatApp/setting/language"))
            }
            4.toByte() -> {
                val activity = target as SeriesManageActivity
                // Codes 4 and 5 run identical steps: hide the warning bar, then call
                // handleWarningWithAnimation.
                activity.mLlSeriesWarning.visibility = View.GONE
                activity.handleWarningWithAnimation()
            }
            5.toByte() -> {
                val activity = target as SeriesManageActivity
                activity.mLlSeriesWarning.visibility = View.GONE
                activity.handleWarningWithAnimation()
            }
            else -> {
                // The holder's view context must be the SeriesSortActivity that owns
                // mItemTouchHelper, or this cast fails.
                val holder = target as SeriesSortActivity.SeriesHolder
                // Starts dragging this row with the sort screen's touch helper.
                (holder.itemView.context as SeriesSortActivity).mItemTouchHelper.startDrag(holder)
            }
        }
    }
}
