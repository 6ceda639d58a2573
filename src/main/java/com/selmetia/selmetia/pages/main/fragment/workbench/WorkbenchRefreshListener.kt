/*
 * Whenever the user pulls to refresh, the workbench fragment's onResume logic is run again.
 */
package com.selmetia.selmetia.pages.main.fragment.workbench

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class WorkbenchRefreshListener(
    private val fragment: WorkbenchFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.onResume()
    }
}
