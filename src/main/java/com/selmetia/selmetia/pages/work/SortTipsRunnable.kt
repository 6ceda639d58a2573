/*
 * Runs the top-work sort entry: it shows a non-cancelable progress dialog, fetches the top list
 * from ApiWork, then opens WorkTopSortActivity only if that list has entries.
 */
package com.selmetia.selmetia.pages.work

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolDialogParcel
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import component.network.ext.getOrNull
import kotlinx.coroutines.launch
import org.dranetix.openid.a

class SortTipsRunnable(
    private val activity: WorkManageActivity,
    private val tool: DelPrecheckToolDialogParcel
) : Runnable {
    override fun run() {
        activity.lifecycleScope.launch {
            val fragmentManager = activity.supportFragmentManager
            val parent = CommonProgressDialog().apply {
                defFragmentManager = fragmentManager
                defCancelable = false
            }
            // Progress dialog stays up while the top list is loaded
            parent.show(true, false)

            val api = RequestTool.create(ApiWork::class.java)
            val result = api.getTopList(1)
            // The progress dialog is closed before the result is checked, so it goes away on both
            // the empty and the non-empty path.
            parent.dismiss()
            // A null result is handled like an empty list.
            val worksTop = result.getOrNull() ?: emptyList()
            if (worksTop.isEmpty()) {
                a.show("暂无置顶作品")
            } else {
                activity.startActivity(Intent(activity, WorkTopSortActivity::class.java))
            }
        }
        // This dismiss does not wait for the request; it runs as soon as launch returns.
        tool.commonDialog?.dismiss()
    }
}
