/*
 * On success, replaces the form's executor list with a single entry built from the returned team
 * account, then redraws the executors.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Team

import java.util.Objects

class InitDefaultExecutorObserver(private val activity: OrderCreateActivity) : APIObserver<Any>() {

    override fun onSuccess(data: Any?) {
        val info = data as Team.TeamAccountInfo
        // Nick name, avatar URL and role color must be non-null; otherwise requireNonNull throws a
        // NullPointerException.
        activity.form.executors = mutableListOf(
            OrderCreateActivity.ExecutorUserInfo(
                info.id,
                Objects.requireNonNull(info.nick_name),
                Objects.requireNonNull(info.avatar_url),
                Objects.requireNonNull(info.tb_team_role.color)
            )
        )
        activity.redrawExecutors()
    }
}
