/*
 * A single row prompting WeChat binding; a click on it reaches the adapter's onWechatTip.
 */
package com.selmetia.selmetia.pages.module.setting.notice

data object NotificationSettingItemWechatTip : NotificationSettingItem(NotificationSettingItemType.WECHAT_TIP) {
    override fun toString(): String = "WechatTip"
}
