/*
 * Carries the current recommend setting type and nullable order info to its setting screen.
 */
package com.selmetia.selmetia.pages.order.setting

class SelectRecommendParcel(
    val selectedType:Int,
    val orderInfo: OrderSettingSelectRecommendActivityOrderInfo?
)
