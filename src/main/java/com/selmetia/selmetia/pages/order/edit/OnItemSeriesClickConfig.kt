/*
 * Acts as the series picker's setup for the order edit screen. It offers series types 1 and 2 and
 * preselects the pending or saved series. On a pick, it does one of three things: discards pending
 * series edits and reloads, refuses the change with a warning, or asks the server whether the
 * change is allowed. The server's answer goes to OrderEditSeriesSelectObserver on the main thread.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.ToastHelper

class OnItemSeriesClickConfig(private val activity: OrderEditActivity) : SeriesSelectorDialog.Config() {
    override fun getSeriesType(): IntArray = intArrayOf(1, 2)

    override fun getSelectedIds(): MutableList<Int> {
        // A series already chosen in modifyOrderParams wins over the order's saved seriesId. When
        // both are null, nothing is preselected.
        val seriesId = activity.modifyOrderParams.seriesId ?: activity.detailInfo.seriesId

        return seriesId?.let { mutableListOf(it) } ?: mutableListOf()
    }

    override fun onSeriesSelected(selected: ArrayList<Series.SeriesForOrder>, specInfo: SeriesSelectorDialog.SpecInfo?) {
        // Only the first picked entry is used, so an empty list throws here.
        val series = selected[0] as Series.SeriesForOrder

        // The order's own series with the same spec was picked again: drop the pending series changes and reload
        if (series.id == activity.detailInfo.seriesId &&
            (activity.seriesSpecInfo?.spec_item_id == specInfo?.spec_item_id ||
                (specInfo?.name1 == activity.seriesSpecInfo?.name1 &&
                    activity.seriesSpecInfo?.name2 == specInfo?.name2))) {
            activity.apply {
                modifyOrderParams.price = null
                modifyOrderParams.deposit = null
                modifyOrderParams.seriesId = null
                modifyOrderParams.seriesName = null
                modifyOrderParams.decorateNum = null
                modifyOrderParams.priceDecorate = null
                modifyOrderParams.seriesDiscountItems = null
                modifyOrderParams.notUseDiscount = null
                loadInfo()
            }
            return
        }

        val deposit = activity.deposit
        // A null state counts as 0. From state 3003 on, for CNY users, a cheaper series is
        // refused: price 800 against activity.deposit 1000 shows the warning.
        if ((activity.detailInfo.state ?: 0) >= 3003 &&
            series.price < deposit && Session.sSession.userInfo.isUnitSymbolCNY) {
            return ToastHelper.showWarn("该套系价格小于客户已支付金额，无法更换")
        }
        // The server check needs detailInfo.id; a null id throws here.
        API.ask(Order::class.java).getChangeSeriesState(activity.detailInfo.id!!, series.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OrderEditSeriesSelectObserver(series, activity, deposit, specInfo))
    }
}
