package com.selmetia.selmetia.pages.series.center

/**
 * Forwards a category menu action to the FilterHolder, as the menu's own callback does: 1 edits
 * and 2 deletes. Holder must be a FilterHolder, or the cast fails.
 */
class SeriesManageActivityFilterHolderLambda0(val holder: Any) {
    fun onSelected(position: Int) {
        val filterHolder = holder as SeriesManageActivity.FilterHolder
        when (position) {
            1 -> filterHolder.editCategory()
            2 -> filterHolder.deleteCategory()
        }
    }
}
