package com.selmetia.selmetia.pages.series.center

/**
 * Receives the action code picked in the series manage menus (the category menu sends 1 to edit
 * and 2 to delete).
 */
fun interface SeriesManageMenuListener {
    fun onSelected(action: Int)
}
