package com.selmetia.selmetia.pages.order.setting

/**
 * state is compared against 3005 to decide whether this order's commit option may still change.
 */
data class OrderInfo(
    val id: Int, val state: Int
)
