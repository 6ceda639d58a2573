/*
 * Carries the current setting type and a nullable order id/state to the commit-permission screen.
 */
package com.selmetia.selmetia.pages.order.setting

class CommitPermissionParcel(
    val selectedType: Int,
    val orderInfo: OrderSettingSelectCommitActivity.OrderInfo?
)
