/*
 * A single divider row; it carries no data, so one instance suffices.
 */
package com.selmetia.selmetia.pages.module.setting.notice

data object NotificationSettingItemDivider : NotificationSettingItem(NotificationSettingItemType.DIVIDER) {
    override fun toString(): String = "Divider"
}
