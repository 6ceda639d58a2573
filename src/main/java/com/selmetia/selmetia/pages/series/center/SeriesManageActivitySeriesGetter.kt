/*
 * Callback base in which mJustGetSeries is fixed at construction and onGetSeries does nothing
 * unless overridden.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.api.bean.SeriesInfo

abstract class SeriesManageActivitySeriesGetter(val mJustGetSeries: Boolean) {
    open fun onGetSeries(series: SeriesInfo) {
    }
}
