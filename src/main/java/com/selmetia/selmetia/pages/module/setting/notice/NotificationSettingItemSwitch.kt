/*
 * One toggle row; when it is bound, key selects its current value from the adapter's onToggle
 * lookup.
 */
package com.selmetia.selmetia.pages.module.setting.notice

data class NotificationSettingItemSwitch(
    val title: String, val subtitle: String, val key: String
) : NotificationSettingItem(NotificationSettingItemType.SWITCH) {
    override fun toString(): String = "Switch(title=$title, subtitle=$subtitle, key=$key)"
}
