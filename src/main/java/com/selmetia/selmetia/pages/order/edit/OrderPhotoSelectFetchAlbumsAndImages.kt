/*
 * Runs the album-list and image requests concurrently in the caller's scope and returns both
 * results as a pair. Either side is null when that request yields nothing.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.fetchAlbumsAndImages(
    orderId: Int,
    activity: OrderPhotoSelectActivity,
    service: ApiOrderService,
): Pair<List<OrderDto.AlbumInfo>?, List<OrderDto.ImageInfo>?> {
    val albumRequest = async {
        activity.fetchAlbumList(orderId,
            service)
    }
    val imageRequest = async {
        activity.fetchAlbumImages(orderId,
            service)
    }
    // Both results are awaited, so the call finishes only when the slower request does. An
    // exception in either request cancels the other through the enclosing scope.
    return albumRequest.await() to imageRequest.await()
}
