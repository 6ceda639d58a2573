/*
 * Requests every image of the order, with no album filter, from the endpoint matching the page
 * type. SELECTED and ORIGINAL share the original-images endpoint.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.order.edit.OrderPhotoSelectActivity.Type
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.ext.getOrNull

internal suspend fun OrderPhotoSelectActivity.fetchAlbumImages(
    orderId: Int,
    service: ApiOrderService,
): List<OrderDto.ImageInfo>? {
    val param = ApiOrderService.OrderAlbumImagesParams(orderId = orderId)
    return when (parcel.tag) {
        // A null result makes loadInitialAlbumData keep its previous allPhotos.
        Type.DECORATED -> service.getDecoratedAlbumImages(param).getOrNull()
        Type.SELECTED, Type.ORIGINAL -> service.getOriginalAlbumImages(param).getOrNull()
    }
}
