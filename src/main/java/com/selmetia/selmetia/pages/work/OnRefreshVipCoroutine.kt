/*
 * Fetches the work list VIP notification and, on success, stores it on the activity before asking
 * the activity to show it.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto

import component.network.ext.getOrNull

class OnRefreshVipCoroutine(private val activity: WorkManageActivity) {
    suspend fun run() {
        val api = RequestTool.create(ApiWork::class.java)
        val res: WorkDto.WorkListVipNotification? = api.getWorkListVipNotification().getOrNull()
        if (res != null) {
            // It is stored first so showWorkListVipNotification can read it from the activity.
            activity.vipNotification = res
            activity.showWorkListVipNotification()
        }
    }
}
