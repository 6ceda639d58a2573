/*
 * Loads team members and gives them to the filter popup as options, using an empty title for a
 * member with no name.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.work.dialog.WorkFilterPopupController
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.user.ApiUser

import component.network.ext.getOrNull

class OnRefreshTeamCoroutine(private val activity: WorkManageActivity) {
    suspend fun run() {
        val api = RequestTool.create(ApiUser::class.java)
        val res = api.getTeamMembers(true).getOrNull()
        // On a failed request, the previous options and row visibility are kept.
        if (res != null) {
            activity.filterPopupController.requestMetrics = res.map { m ->
                WorkFilterPopupController.Option(
                    m.id,
                    m.name ?: ""
                )
            }
            val isTeamVip = Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam
            // The row shows only for custom or team VIP users who have at least one member; a team
            // VIP with an empty list still hides it.
            activity.binding.llState2.visibility = if (isTeamVip && res.isNotEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        }
    }
}
