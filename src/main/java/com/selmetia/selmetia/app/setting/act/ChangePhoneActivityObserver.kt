package com.selmetia.selmetia.app.setting.act

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingActivity

/**
 * Receives the user's app configs. classId 4: the notification settings screen shows each switch
 * from its key's value (1 on) and enables the switches.
 */
class ChangePhoneActivityObserver(
    private val target: Any,
    private val classId: Byte
) : APIObserver<Map<String, Int>>() {

    override fun onSuccess(data: Map<String, Int>) {
        val activity = target as NotificationSettingActivity
        activity.adapter.onToggle = data
        activity.adapter.notifyDataSetChanged()
    }
}
