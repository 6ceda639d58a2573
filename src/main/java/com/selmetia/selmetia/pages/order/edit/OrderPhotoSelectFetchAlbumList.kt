/*
 * Requests the order's album list from the endpoint matching the page type, with a separate
 * endpoint for each of the three types.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.order.edit.OrderPhotoSelectActivity.Type
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.ext.getOrNull

internal suspend fun OrderPhotoSelectActivity.fetchAlbumList(
    orderId: Int,
    service: ApiOrderService,
): List<OrderDto.AlbumInfo>? {
    val param = ApiOrderService.OrderAlbumListParams(orderId = orderId)
    // Used as an expression, this when must cover every Type. Adding a type therefore fails to
    // compile until a branch is added here and in fetchAlbumImages.
    return when (parcel.tag) {
        Type.DECORATED -> service.getDecoratedAlbumList(param).getOrNull()
        Type.SELECTED -> service.getSelectedAlbumList(param).getOrNull()
        Type.ORIGINAL -> service.getOriginalAlbumList(param).getOrNull()
    }
}
