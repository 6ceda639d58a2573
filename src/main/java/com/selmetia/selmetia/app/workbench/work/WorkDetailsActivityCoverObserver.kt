/*
 * Receives the cover image info for the work page. On success it hands the info to
 * WorkDetailsActivityCoverRunnable, which builds the list. On failure it either closes the page or
 * shows a retry row.
 */
package com.selmetia.selmetia.app.workbench.work

import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.utils.recycler.EmptyHolder
import org.dranetix.openid.ToastHelper

class WorkDetailsActivityCoverObserver(val activity: WorkDetailsActivity) : SelmeTiaActivity.ActivityObserver<Selmetia.ImageInfo>(activity) {
    override fun onFailure(description: String) {
        // A description containing 删除 makes the page show the message and close, with no retry
        // row.
        if (description.contains("删除")) {
            ToastHelper.show(description)
            activity.finish()
        } else {
            // Clearing first leaves the retry row as the only item.
            activity.mAdapter.clear()
            activity.mAdapter.addItem(EmptyHolder::class.java, WorkDetailsActivityRetryBean(this))
            ToastHelper.show("载入作品失败")
        }
    }

    override fun onSuccess(data: Selmetia.ImageInfo) {
        WorkDetailsActivityCoverRunnable(this, data).run()
    }
}
