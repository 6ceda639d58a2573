package com.selmetia.selmetia.pages.series.center

/**
 * Forwards a selected position to FilterHolder.onFilterSelected. Holder must be a FilterHolder, or
 * the cast fails.
 */
class SeriesManageActivityFilterHolderLambda0(val holder: Any) {
    fun onSelected(position: Int) {
        return SeriesManageActivity.FilterHolder.onFilterSelected(holder as SeriesManageActivity.FilterHolder, position)
    }
}
