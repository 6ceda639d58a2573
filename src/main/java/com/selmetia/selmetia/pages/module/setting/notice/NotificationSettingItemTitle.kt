/*
 * Section heading row of the notice list, holding only its text.
 */
package com.selmetia.selmetia.pages.module.setting.notice

data class NotificationSettingItemTitle(val text: String) :
    NotificationSettingItem(NotificationSettingItemType.TITLE) {
    override fun toString(): String = "Title(text=$text)"
}
