package kotlin.collections

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonSharePlatformSelectorDialog
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingActivity
import com.selmetia.selmetia.pages.module.setting.notice.WechatBindShareListener
import com.selmetia.selmetia.pages.module.setting.notice.dialog.NotificationWechatBindDialog
import component.utilities.android.DataIntent

/**
 * A callback without arguments; kind picks the owner.
 * kind 6: the notification settings' WeChat tip row was tapped; the bind dialog shows the bind
 * link as a QR code, and its share button opens the share panel with the bind link's listener.
 */
class `ArraysKt___ArraysKt$$ExternalSyntheticLambda0`(
    private val target: Any,
    private val kind: Byte
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            else -> {
                val activity = target as NotificationSettingActivity
                val uuid: String = Session.sSession.userInfo.uuid
                val url = "https://photographer.studio.example/bindWechatV2/$uuid"
                val dialog = NotificationWechatBindDialog()
                DataIntent.post(dialog, NotificationWechatBindDialog.Parcel(url) {
                    val share = CommonSharePlatformSelectorDialog()
                    DataIntent.post(share, CommonSharePlatformSelectorDialog.Parcel(WechatBindShareListener(activity)))
                    share.show(activity.supportFragmentManager, "")
                })
                dialog.show(activity.supportFragmentManager, "")
            }
        }
    }
}
