/*
 * Adds nothing to SeriesManageActivitySeriesGetter beyond passing on the withPromotion flag.
 */
package com.selmetia.selmetia.pages.series.center

class SeriesManageActivityDefaultSeriesGetter(withPromotion: Boolean) : SeriesManageActivitySeriesGetter(withPromotion)
