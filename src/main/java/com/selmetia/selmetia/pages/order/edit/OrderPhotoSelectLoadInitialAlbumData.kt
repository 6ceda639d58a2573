/*
 * Fetches the album list and all images together. If this is still the latest request, it stores
 * them, applies the current album selection, and records that as the last successful state before
 * rendering.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import kotlinx.coroutines.coroutineScope

internal suspend fun OrderPhotoSelectActivity.loadInitialAlbumData(version: Int) {
    val service = RequestTool.create(ApiOrderService::class.java)
    val orderId = requireDetail().id ?: return
    val (fetchedAlbums, fetchedImages) = coroutineScope {
        fetchAlbumsAndImages(orderId, this@loadInitialAlbumData, service)
    }
    if (version != photoRequestVersion) return
    // A null fetch keeps the previous albums, and likewise for allPhotos below.
    fetchedAlbums?.let { albums = it }
    // Must follow the albums update: a selected album missing from the new list falls back to
    // null.
    if (selectedAlbumId != null && albums.none { it.id == selectedAlbumId }) selectedAlbumId = null
    fetchedImages?.let { allPhotos = it }
    applyCurrentAlbumLocally()
    lastSuccessfulAlbumId = selectedAlbumId
    lastSuccessfulPhotos = currentPhotos
    renderPhotos()
}
