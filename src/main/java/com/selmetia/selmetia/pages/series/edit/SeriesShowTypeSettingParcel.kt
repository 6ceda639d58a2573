/*
 * Carries the starting show type and checked ids in, and takes the committed choice back out.
 */
package com.selmetia.selmetia.pages.series.edit

abstract class SeriesShowTypeSettingParcel(
    val type: SeriesShowTypeSettingActivity.ShowType?,
    val checkedIds: Set<Int>,
) {
    abstract fun onCommited(type: SeriesShowTypeSettingActivity.ShowType, checkedIds: Set<Int>?)
}
