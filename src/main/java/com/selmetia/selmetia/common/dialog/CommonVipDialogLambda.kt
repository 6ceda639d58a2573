package com.selmetia.selmetia.common.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingActivity

/**
 * Click listener told apart by kind. 27: the banner of NotificationSettingActivity, shown while
 * system notifications are off, opens this app's notification settings so the user can turn
 * them on (the banner hides again in onResume).
 */
class CommonVipDialogLambda(private val activity: NotificationSettingActivity, private val kind: Byte) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            27.toByte() -> {
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                } else {
                    // Before Android 8 there is no notification page per app; its details page
                    // holds the switch.
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", activity.packageName, null))
                }
                activity.startActivity(intent)
            }
        }
    }
}
