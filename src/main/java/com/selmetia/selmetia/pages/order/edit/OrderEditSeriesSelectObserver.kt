/*
 * Handles the server's answer to a series change and applies the chosen series to the activity's
 * pending edit. onSuccess branches on use_discount_type. Type 0 applies the new series at once.
 * Types 1 and 2 show a CommonDialog whose parcel later calls back into onSeriesChanged.
 * onSeriesChanged writes price, deposit, series, spec and discount fields into modifyOrderParams,
 * flags the edit RequiredModified, and then calls loadInfo.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class OrderEditSeriesSelectObserver(
    private val series: Series.SeriesForOrder,
    private val activity: OrderEditActivity,
    private val deposit: Double,
    private val specInfo: SeriesSelectorDialog.SpecInfo?,
) : APIObserver<Any>() {

    fun onSeriesChanged(price: Double, deposit: Double) {
        val theSeries = series
        val specInfo = specInfo
        // The activity's spec info is replaced even when specInfo is null. This happens before the
        // try block, so it takes effect even if a later step throws.
        activity.seriesSpecInfo = specInfo
        try {
            activity.updateEditStatus(OrderEditActivity.EditStatus.RequiredModified)
            activity.modifyOrderParams.price = price
            // The deposit is overwritten only while the order's state is below 3003. At 3003 or
            // above, whatever deposit modifyOrderParams already holds is kept.
            if (activity.detailInfo.state!! < 3003) {
                activity.modifyOrderParams.deposit = deposit
            }
            activity.modifyOrderParams.seriesId = theSeries.id
            // seriesSpecInfo was just set to specInfo. So this only checks that the spec belongs
            // to the new series and has a spec_item_id; if not, specItemId keeps its earlier
            // value.
            if(specInfo != null && theSeries.id == activity.seriesSpecInfo?.series_id && activity.seriesSpecInfo?.spec_item_id != null){
                activity.modifyOrderParams.specItemId = specInfo.spec_item_id
            }
            activity.modifyOrderParams.seriesName = theSeries.name
            activity.modifyOrderParams.decorateNum = theSeries.modify_num
            activity.modifyOrderParams.priceDecorate = theSeries.price_decorate
            // Each discount item is copied field by field into SeriesDto.Discount, and the result
            // replaces any earlier list.
            activity.modifyOrderParams.seriesDiscountItems =
                theSeries.tb_series_select_discount_items.map { item ->
                    SeriesDto.Discount(
                        item.discount_type,
                        item.photo_num,
                        item.discount_value,
                        item.is_every_full,
                        item.extra_gift,
                    )
                }
            activity.loadInfo()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSuccess(data: Any?) {
        // The cast throws if data is not a ChangedSeriesState. A use_discount_type other than 0, 1
        // or 2 matches no branch and changes nothing.
        val result = data as Order.ChangedSeriesState
        when (result.use_discount_type) {
            0 -> {
                //按新套系的价格和定金直接更换
                onSeriesChanged(series.price, series.deposit)
            }

            1 -> {
                //原套系有优惠，新套系无优惠，提示无法适用优惠信息
                activity.let {
                    val supportFragmentManager = it.supportFragmentManager
                    // The parcel holds this observer so its positive button can finish the change
                    // through onSeriesChanged. DataIntent.post hands the parcel to the fragment
                    // before show is called.
                    val parcel = OrderEditSeriesDiscardDiscountParcel(it, this, series)
                    val fragment: BaseDialogFragment = CommonDialog()
                    DataIntent.post(fragment, parcel)
                    fragment.show(supportFragmentManager, "")
                }
            }

            2 -> {
                //原套系有优惠，新旧套系均存在优惠，弹窗提示新优惠，用户可选择不使用原优惠
                activity.let {
                    val supportFragmentManager = it.supportFragmentManager
                    // The parcel gets both the server's ChangedSeriesState and the observer's own
                    // deposit, so either button can complete the change with its own price and
                    // deposit.
                    val parcel = OrderEditSeriesKeepDiscountParcel(
                        observer = this,
                        changedSeriesState = result,
                        activity = activity,
                        series = series,
                        deposit = deposit
                    )
                    val fragment: BaseDialogFragment = CommonDialog()
                    DataIntent.post(fragment, parcel)
                    fragment.show(supportFragmentManager, "")
                }
            }
        }
    }

}
