/*
 * Immutable holder of three order integers. The custom toString prints them under the shorter
 * label OrderInfo.
 */
package com.selmetia.selmetia.pages.order.setting

data class OrderSettingSelectRecommendActivityOrderInfo(
        val id: Int,
        val state: Int,
        val hasLockJiapian: Int
) {
    override fun toString(): String = "OrderInfo(id=$id, state=$state, hasLockJiapian=$hasLockJiapian)"
}
