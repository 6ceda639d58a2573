/*
 * Confirmation content shown when the order's current discount cannot apply to the newly chosen
 * series. Confirming sets notUseDiscount and applies the new series' own price and deposit through
 * the observer.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.common.dialog.CommonDialog

class OrderEditSeriesDiscardDiscountParcel(
    private val activity: OrderEditActivity,
    private val observer: OrderEditSeriesSelectObserver,
    private val series: Series.SeriesForOrder
) : CommonDialog.Parcel("该订单已使用优惠，但无法适用于即将更换的新套系，更换后优惠将失效，是否确认更换？") {

    override fun onPositive() {
        activity.modifyOrderParams.notUseDiscount = true
        observer.onSeriesChanged(series.price,series.deposit)
    }
}
