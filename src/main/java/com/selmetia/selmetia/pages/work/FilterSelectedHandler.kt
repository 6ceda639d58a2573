/*
 * Stores an option chosen in the filter popup into the activity field that matches its type
 * (public, author or sort), then reloads the list.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.pages.work.dialog.WorkFilterPopupController

class FilterSelectedHandler(private val activity: WorkManageActivity) : (WorkFilterPopupController.Type, WorkFilterPopupController.Option) -> Unit {
    override fun invoke(type: WorkFilterPopupController.Type, option: WorkFilterPopupController.Option) {
        val title = option.title
        val tid = option.id
        when (type) {
            WorkFilterPopupController.Type.PUBLIC -> activity.currentPublic = WorkManageActivity.FilterValue(
                tid,
                title
            )
            WorkFilterPopupController.Type.AUTHOR -> activity.currentAuthor = WorkManageActivity.FilterValue(
                tid,
                title
            )
            WorkFilterPopupController.Type.SORT -> activity.currentSort = WorkManageActivity.FilterValue(
                tid,
                title
            )
        }
        // changeOrder is set before refreshWork, the same order every filter handler here uses, so
        // the refresh runs with the flag already set.
        activity.changeOrder = true
        activity.refreshWork() // refresh
    }
}
