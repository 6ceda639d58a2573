package com.selmetia.selmetia.pages.module.setting.notice

/**
 * The row kinds of the notification settings list, one per NotificationSettingItem subclass.
 */
enum class NotificationSettingItemType {
    TITLE,
    SWITCH,
    DIVIDER,
    WECHAT_TIP,
}
