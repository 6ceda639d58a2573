/*
 * Root of the notice list rows; each subtype fixes its own type tag.
 */
package com.selmetia.selmetia.pages.module.setting.notice

sealed class NotificationSettingItem(val type: NotificationSettingItemType)
