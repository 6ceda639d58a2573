package com.selmetia.selmetia.pages.order.detail.dialog

import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

/**
 * The currency settings opened from the print options. It keeps the print dialog, which takes the
 * applied result.
 */
class OrderPrintOptionDialogBaseDataHandler(
    val dialog: OrderPrintOptionDialog,
    detailInfo: OrderDto.OrderDetail,
    unitResultInfo: OrderPrintUnitSymbolSettingDialogInfo
) : OrderPrintUnitSymbolSettingDialogParcel(detailInfo, unitResultInfo)
