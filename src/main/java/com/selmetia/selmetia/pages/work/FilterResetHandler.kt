/*
 * Clears one filter by its numeric type, then reloads the list. Type 0 resets public visibility to
 * id 1 with a fixed title, 1 clears the category, and 2 clears the author. Any other value changes
 * no filter but still triggers the reload.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.pages.work.dialog.WorkFilterPopupController

class FilterResetHandler(private val activity: WorkManageActivity) : (Int) -> Unit {
    override fun invoke(type: Int) {
        when (type) {
            0 -> {
                activity.currentPublic =
                    WorkManageActivity.FilterValue(1, "全部")
                activity.filterPopupController.setSelected(
                    WorkFilterPopupController.Type.PUBLIC,
                    1
                )
            }
            2 -> {
                activity.currentAuthor = WorkManageActivity.FilterValue()
                activity.filterPopupController.setSelected(
                    WorkFilterPopupController.Type.AUTHOR,
                    0
                )
            }
            1 -> {
                activity.currentCategory = WorkManageActivity.FilterValue()
                // Category has no popup selection to reset here; only its label color is restored.
                activity.binding.tvState1.setTextColor(-10066330)
            }
        }
        activity.changeOrder = true
        activity.refreshWork()
    }
}
