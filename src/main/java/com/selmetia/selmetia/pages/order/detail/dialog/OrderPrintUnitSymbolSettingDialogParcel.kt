/*
 * Abstract carrier that pairs an order detail with a unit-symbol result; it declares nothing else.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

abstract class OrderPrintUnitSymbolSettingDialogParcel(
    public val detailInfo: OrderDto.OrderDetail,
    public val unitResultInfo: OrderPrintUnitSymbolSettingDialogInfo
) {

}
