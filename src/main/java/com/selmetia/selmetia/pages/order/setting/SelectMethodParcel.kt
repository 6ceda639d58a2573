/*
 * Carries the current submission-method type and nullable order info to the method setting screen.
 */
package com.selmetia.selmetia.pages.order.setting

class SelectMethodParcel(
    val selectedType: Int,
    val orderInfo: OrderInfo?
)
