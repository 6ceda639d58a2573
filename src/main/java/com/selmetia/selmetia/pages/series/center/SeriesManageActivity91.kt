/*
 * Carries the selected series list into SeriesGeneratePosterActivity as its DataIntent parcel, and
 * adds nothing to the base Parcel.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.pages.series.poster.SeriesGeneratePosterActivity

class SeriesManageActivity91(list: ArrayList<Series.SeriesForOrder>) : SeriesGeneratePosterActivity.Parcel(list) {
}
