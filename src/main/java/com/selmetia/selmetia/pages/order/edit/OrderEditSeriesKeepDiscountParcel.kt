/*
 * Dialog content offering to keep the order's discount after a series change. The positive choice
 * applies the price and deposit computed in the server's ChangedSeriesState. The negative choice
 * sets notUseDiscount and applies the new series price instead. A close button is also shown.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.View
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.common.dialog.CommonDialog

class OrderEditSeriesKeepDiscountParcel(
    private val observer: OrderEditSeriesSelectObserver,
    private val changedSeriesState: Order.ChangedSeriesState,
    private val activity: OrderEditActivity,
    private val series: Series.SeriesForOrder,
    private val deposit: Double
) : CommonDialog.Parcel(
    "该订单已使用优惠，更换套系后，是否继续使用优惠？", "使用优惠", "不使用"
) {

    override fun onPositive() {
        observer.onSeriesChanged(changedSeriesState.order_price, changedSeriesState.deposit)
    }

    override fun onNegative() {
        activity.modifyOrderParams.notUseDiscount = true
        // The deposit here is the one handed over by OrderEditSeriesSelectObserver, not
        // series.deposit.
        observer.onSeriesChanged(series.price, deposit)
    }

    override fun obtainCloseButtonVisible(): Int {
        return View.VISIBLE
    }
}
