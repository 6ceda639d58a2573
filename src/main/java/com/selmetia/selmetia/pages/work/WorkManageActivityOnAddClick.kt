package com.selmetia.selmetia.pages.work

/**
 * The add flow while the total number of works is not known yet: the total is fetched first, and
 * a failed count is taken as 0, so it never triggers the VIP check.
 */
class WorkManageActivityOnAddClick(private val activity: WorkManageActivity) {
    suspend fun run() {
        activity.onAddWithCount(activity.requestGlobalCount() ?: 0)
    }
}
