package com.selmetia.selmetia.pages.order.setting

/**
 * state is compared against 3005 to decide whether this order's commit option may still change.
 * state is compared against 3005 and hasLockJiapian against 1 by the order setting screens.
 * state and hasLockJiapian decide whether this order's setting may change.
 * A state above 3005 locks the order's permission setting.
 */
data class OrderInfo(
    val id: Int,
    val state: Int,
    val hasLockJiapian: Int
)
