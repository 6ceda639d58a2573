/*
 * Hands order detail to the edit screen; subclasses decide what showing payment does.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

abstract class OrderEditActivityParcel(val detailInfo: OrderDto.OrderDetail) {

    abstract fun onShowPayEvent()
}
