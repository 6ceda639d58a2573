package com.selmetia.selmetia.pages.schedule

import android.app.Activity
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Hands the schedule screen to ScheduleOptionMenuDialog together with the screen's
 * load-more-history callback.
 */
class ScheduleOptionMenuCallback(
    val activity: Activity,
    private val listener: OnRefreshListener
) : OnRefreshListener by listener
