/*
 * Configures the series selector for poster generation: up to 10 series, multiple choice, and its
 * own action button label. Selected series always end up in SeriesGeneratePosterActivity, wrapped
 * in SeriesManageActivity91. A confirmation dialog comes first when any selected series has
 * homepage_show_type 1.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import com.selmetia.selmetia.pages.series.poster.SeriesGeneratePosterActivity
import component.utilities.android.DataIntent

class SeriesManageActivity9(val outer: SeriesManageActivity) : SeriesSelectorDialog.Config() {
    override fun maxSelectedCount(): Int {
        return 10
    }

    override fun supportMultiple(): Boolean {
        return true
    }

    override fun actionButtonText(): String {
        return "生成海报"
    }

    override fun onSeriesSelected(series: ArrayList<Series.SeriesForOrder>, specInfo: SeriesSelectorDialog.SpecInfo?) {
        var contain = false
        for (seriesForOrder in series) {
            // One match is enough, so the loop stops at the first series with type 1.
            if (seriesForOrder.homepage_show_type == 1) {
                contain = true
                break
            }
        }
        if (contain) {
            // The dialog carries a SeriesManageActivity92 with id 0, whose positive button starts
            // the same activity with the same list.
            CommonDialog().also { DataIntent.post(it, SeriesManageActivity92(this, series)) }.show(outer.supportFragmentManager, "")
        } else {
            outer.startActivity(DataIntent.post(outer, SeriesGeneratePosterActivity::class.java, SeriesManageActivity91(series)))
        }
    }

}
