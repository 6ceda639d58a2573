package kotlin.text

import com.selmetia.selmetia.app.workbench.score.PhoneDuplicateObserver
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerDetailActivity
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingItemSwitch
import com.selmetia.selmetia.pages.module.setting.notice.SettingNoticeSMSActivity

/**
 * A two-argument callback; kind picks the owner.
 * kind 1: the score customer's duplicate-phone transfer finished, (targetId, isDelete); the
 * customer screen closes, as the other duplicate-phone screens do.
 * kind 5: a notification setting switch was tapped, (item, new state); the setting is sent.
 */
class `StringsKt__StringsKt$$ExternalSyntheticLambda0`(
    private val target: Any,
    private val kind: Byte
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            1.toByte() -> {
                val observer = target as PhoneDuplicateObserver
                (observer.checkObserver.outer.host as ScoreCustomerDetailActivity).finish()
            }
            else -> {
                val item = p1 as NotificationSettingItemSwitch
                SettingNoticeSMSActivity.modifyNotice(item.key, p2 as Boolean)
            }
        }
    }
}
