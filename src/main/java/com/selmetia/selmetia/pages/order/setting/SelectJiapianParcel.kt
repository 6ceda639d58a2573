/*
 * Carries the current jiapian setting type and nullable order info to the jiapian setting screen.
 */
package com.selmetia.selmetia.pages.order.setting

class SelectJiapianParcel(
    val selectedType: Int,
    val orderInfo: OrderInfo?
)
