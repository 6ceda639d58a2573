/*
 * Configures the series selector for the create page. It reports the current series as
 * preselected. When a series is picked, it stores its id and spec info, fills the price, deposit
 * and spec label, and sets the location field.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.TextUtils
import android.view.View
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import component.utilities.text.StringEditor

/**
 * 订单套系选择
 */
class OrderCreateSeriesSelectorConfig(
  private val activity: OrderCreateActivity,
): SeriesSelectorDialog.Config() {
  /**
   * A seriesId of 0 or below means no series is chosen, so the selector gets an empty list.
   */
  override fun getSelectedIds(): List<Int> {
    val list = ArrayList<Int>()
    activity.form.seriesId.let {
      if (it > 0) {
        list.add(it)
      }
    }
    return list
  }

  override fun onSeriesSelected(list: ArrayList<Series.SeriesForOrder>, seriesSpecInfo: SeriesSelectorDialog.SpecInfo?) {
    // Only the first picked series is used, so the list must not be empty.
    val series = list[0]
    activity.seriesSpecInfo = seriesSpecInfo
    val dealWithSeriesName = StringEditor.getOmissionText(8, series.name, "")
    activity.form.seriesId = series.id
    // If the shortened name is empty, the series id and spec info are still stored, but the price,
    // deposit and views are left unchanged.
    if (dealWithSeriesName != "") {
      if (seriesSpecInfo != null) {
        activity.binding.tvPredeterminedSetsSpec.visibility = View.VISIBLE
        activity.binding.tvPredeterminedSetsSpec.text = "（ ${seriesSpecInfo.name1?.let { StringEditor.getOmissionText(6, it, "") } ?: ""} ${seriesSpecInfo.name2?.let { StringEditor.getOmissionText(6, it, "") } ?: ""}）"
        // A spec with no deposit or price sets that field to 0.0.
        activity.form.deposit = seriesSpecInfo.deposit ?: .0
        activity.form.price = seriesSpecInfo.price ?: .0
      } else {
        activity.binding.tvPredeterminedSetsSpec.visibility = View.GONE
        activity.form.deposit = series.deposit
        activity.form.price = series.price
      }
      activity.binding.tvPredeterminedSets.setTextColor(activity.getColor(R.color.textTitle))
      activity.binding.ivPredeterminedSets.setImageDrawable(activity.getDrawable(R.drawable.icon_edit_order_series_red))
      activity.binding.tvPredeterminedSets.text = StringEditor.getOmissionText(15, dealWithSeriesName, "")
      activity.binding.llChoosePrice.visibility = View.VISIBLE
      // Both fields show two decimals, so 1280.0 is shown as 1280.00.
      activity.binding.etPrice.setText(String.format("%.2f", activity.form.price))
      activity.binding.etDeposit.setText(String.format("%.2f", activity.form.deposit))
    }
    // The location is filled only when is_use_default_location is 1 and a default exists.
    // Otherwise it is cleared, which replaces anything already typed.
    if (series.is_use_default_location == 1 && !TextUtils.isEmpty(series.default_location)) {
      activity.binding.etLocation.setText(series.default_location)
    } else {
      activity.binding.etLocation.setText("")
    }
  }

}
