package com.selmetia.selmetia.pages.order.setting

/**
 * A state above 3005 locks the order's permission setting.
 */
data class OrderInfo(
    val id: Int,
    val state: Int,
)
