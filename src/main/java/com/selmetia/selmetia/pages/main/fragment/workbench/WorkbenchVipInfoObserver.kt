/*
 * Fills the workbench VIP label from a Team.TeamAccountInfo result, joining the team role name and
 * the nickname with a hyphen and padding a space on each side.
 */
package com.selmetia.selmetia.pages.main.fragment.workbench

import android.annotation.SuppressLint
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Team
import java.util.Locale

@SuppressLint("SetTextI18n")
class WorkbenchVipInfoObserver(
	private val fragment: WorkbenchFragment,
) : APIObserver<Any>() {

	override fun onSuccess(data: Any?) {
		val info = data as Team.TeamAccountInfo
		fragment.binding.tvUserVip.text = String.format(
			Locale.CHINA, " %s-%s ",
			info.tb_team_role.name, info.nick_name
		)
	}
}
