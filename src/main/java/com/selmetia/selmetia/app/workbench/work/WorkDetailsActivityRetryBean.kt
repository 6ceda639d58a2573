/*
 * Retry row shown after the cover load fails. Clicking it replaces the list with a single loading
 * row, sets the adapter's loading flag, and then asks the activity to request the work data again.
 */
package com.selmetia.selmetia.app.workbench.work

import com.selmetia.selmetia.utils.recycler.`EmptyHolder$Bean`
import com.selmetia.selmetia.utils.recycler.`UniversalRecyclerAdapter$LoadingHolder`

import com.selmetia.selmetia.utils.recycler.EmptyHolder
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter

class WorkDetailsActivityRetryBean(private val observer: WorkDetailsActivityCoverObserver) : `EmptyHolder$Bean`(0, "载入作品失败，点击重试") {
    override fun onClick() {
        with(observer.activity.mAdapter) {
            clear()
            addItem(`UniversalRecyclerAdapter$LoadingHolder`::class.java, null)
            loading = true
        }
        observer.activity.requestWorkData()
    }
}
