/*
 * Receives the executor list from the executor screen and keeps only the selected entries in the
 * order form. It then redraws the avatar group.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.api.bean.team.TeamExecutorBean
import com.selmetia.selmetia.app.workbench.order.OrderExecutorManageActivity

/**
 * 选择执行人监听
 */
class OrderCreateMoreExecutorChanged(
    private val activity: OrderCreateActivity,
    selectedIds: List<Int>,
    executeTime: Long
) : OrderExecutorManageActivity.Parcel(selectedIds, executeTime) {

    override fun onChanged(executors: List<TeamExecutorBean>) {
        // 产生新的列表以更新列表状态
        activity.form.executors = executors.filter { it.isSelected }.map {
            // Each selected executor needs a non-null name, avatar_url and color, otherwise the !!
            // operator throws here.
            OrderCreateActivity.ExecutorUserInfo(it.id, it.name!!, it.avatar_url!!, it.color!!)
        }.toMutableList()
        // 重绘执行者头像组
        activity.redrawExecutors()
    }

}
