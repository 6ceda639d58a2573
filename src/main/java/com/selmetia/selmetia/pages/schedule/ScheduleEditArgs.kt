package com.selmetia.selmetia.pages.schedule

import com.selmetia.selmetia.pages.schedule.dialog.ScheduleEditDialog

/**
 * @param fragment 父窗体
 * @param scheduleInfo 档期必要信息
 */
class ScheduleEditArgs(
    val fragment: ScheduleFragment,
    val scheduleInfo: ScheduleEditDialog.ScheduleInfo,
)
