/*
 * Launches one of two notice screens from a clicked entry, using the stored activity as both
 * Context and launcher.
 */
package com.selmetia.selmetia.pages.module.setting.notice

import android.content.Intent
import android.view.View

// type 0 opens the SMS notice settings, any other value the notification settings
class SettingNoticeClickListener(private val activity: SettingNoticeActivity, private val type: Byte) : View.OnClickListener {
    /**
     * The clicked view is ignored; only type decides the target screen.
     */
    override fun onClick(v: View) {
        when (type) {
            0.toByte() -> {
                activity.startActivity(Intent(activity, SettingNoticeSMSActivity::class.java))
            }

            else -> {
                activity.startActivity(Intent(activity, NotificationSettingActivity::class.java))
            }
        }
    }
}
