package com.selmetia.selmetia.pages.order.setting

/**
 * state and hasLockJiapian decide whether this order's setting may change.
 */
data class OrderInfo(val id: Int, val state: Int, val hasLockJiapian: Int) {
}
