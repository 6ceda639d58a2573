/*
 * Takes the customer ids picked in the selector, replaces the activity's selection with them, and
 * then, in the activity's lifecycle scope, syncs user info before refreshing the selected view.
 */
package com.selmetia.selmetia.pages.series.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CustomersSelectedListener(
    private val activity: SeriesShowTypeSettingActivity,
    val checkedIds: Set<Int>,
) {
    fun onCustomersSelected(ids: Set<Int>) {
        with(activity) {
            // checkedIds here is the activity's selection, not this listener's property
            checkedIds.clear()
            checkedIds.addAll(ids)
            lifecycleScope.launch {
                syncUsersInfo()
                refreshSelectedUI()
            }
        }
    }
}
