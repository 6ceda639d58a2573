/*
 * Applies a category chosen in the popup as the current filter, closes the popup and reloads the
 * work list.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterItem

class CategorySelectedHandler(private val activity: WorkManageActivity) : (WorkCategoryFilterItem) -> Unit {
    override fun invoke(cat: WorkCategoryFilterItem) {
        val cid = cat.id
        activity.currentCategory = WorkManageActivity.FilterValue(cid, cat.selectedName)
        // Id 0 gets the same text color that FilterResetHandler restores; any other id gets the
        // second color.
        activity.binding.tvState1.setTextColor(if (cid == 0) -10066330 else -757387)
        activity.categoryPopup.dismiss()
        activity.changeOrder = true
        activity.refreshWork()
    }
}
