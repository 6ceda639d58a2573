/*
 * Carries the current selection-permission type and nullable order info to its setting screen.
 */
package com.selmetia.selmetia.pages.order.setting

class SelectPermissionParcel(
    val selectedType: Int,
    val orderInfo: OrderSettingSelectPermissionActivity.OrderInfo?,
)
