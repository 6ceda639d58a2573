/*
 * Loads one album's photos, or all photos when albumId is null, for the current type. The result
 * is applied only if no newer request has started. On failure the album and photos from the last
 * successful load are restored.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.order.edit.OrderPhotoSelectActivity.Type
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.ext.getOrNull
import org.dranetix.openid.a

internal suspend fun OrderPhotoSelectActivity.loadAlbumPhotos(albumId: Int?, version: Int) {
    // Without an order id it returns before rendering anything.
    val orderId = requireDetail().id ?: return
    val params = ApiOrderService.OrderAlbumImagesParams(orderId = orderId, albumId = albumId)
    val api = RequestTool.create(ApiOrderService::class.java)
    val images = when (parcel.tag) {
        Type.DECORATED -> api.getDecoratedAlbumImages(params).getOrNull()
        // SELECTED makes no request here, so it always takes the failure path below.
        Type.SELECTED -> null
        Type.ORIGINAL -> api.getOriginalAlbumImages(params).getOrNull()
    }
    // Checked after the suspending request: a tap that bumped photoRequestVersion in the meantime
    // makes this response stale.
    if (version != photoRequestVersion) return
    if (images == null) {
        selectedAlbumId = lastSuccessfulAlbumId
        currentPhotos = lastSuccessfulPhotos
        a.show("子相册加载失败")
    }
    else {
        currentPhotos = images
        // An unfiltered load also refreshes allPhotos.
        if (albumId == null) allPhotos = images
        lastSuccessfulAlbumId = selectedAlbumId
        lastSuccessfulPhotos = images
    }
    renderPhotos()
}
