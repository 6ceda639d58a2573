/*
 * Deletes one work when run. It commits an Fi entry tagged with the work id, then launches a
 * coroutine that calls the remove endpoint. Only a successful response reaches the optional
 * onDeleted callback. Business and other errors just show a toast, so the caller never learns of a
 * failure.
 */
package com.selmetia.selmetia.pages.work.popover

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto
import component.network.data.ApiResponse
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

class DeleteWorkRunnable(
    private val info: WorkDto.WorkDetailInfo,
    private val activity: FragmentActivity,
    private val onDeleted: Runnable?
) : Runnable {

    override fun run() {
        Fi.with("【作品详情】点击删除作品")
            .data("ensure", "1")
            .data("work_id", info.id)
            .commit()
        // The request runs in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed first, and onDeleted is then never called.
        activity.lifecycleScope.launch { requestDelete() }
    }

    private suspend fun requestDelete() {
        val api = RequestTool.create(ApiWork::class.java)
        val response =
            api.remove(ApiWork.RemoveParam(info.id))
        when (response) {
            is ApiResponse.Ok -> {
                onDeleted?.run()
            }

            is ApiResponse.BizError -> {
                ToastHelper.show(response.msg)
            }

            is ApiResponse.OtherError -> {
                // A thrown error without a message falls back to the fixed failure text.
                ToastHelper.show(response.throwable.message ?: "删除失败")
            }
        }
    }
}
