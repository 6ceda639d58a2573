package com.selmetia.selmetia.pages.order.setting

/**
 * state is compared against 3005 and hasLockJiapian against 1 by the order setting screens.
 */
data class OrderInfo(
    val id: Int,
    val state: Int,
    val hasLockJiapian: Int
)
