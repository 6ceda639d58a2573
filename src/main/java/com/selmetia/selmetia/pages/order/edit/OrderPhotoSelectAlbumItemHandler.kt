/*
 * Handles a tap on an album entry by collapsing the album list and switching the shown photos. The
 * SELECTED type switches locally and records the result as the last success. Other types clear the
 * grid, cancel any running request and launch loadAlbumPhotos tagged with a new request version.
 */
package com.selmetia.selmetia.pages.order.edit

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.pages.order.edit.OrderPhotoSelectActivity.Type
import kotlinx.coroutines.launch

internal class OrderPhotoSelectAlbumItemHandler(
    private val activity: OrderPhotoSelectActivity,
) : (OrderPhotoAlbumAdapter.Item) -> Unit {
    override fun invoke(album: OrderPhotoAlbumAdapter.Item) = with(activity) {
        val albumId = album.id
        // Tapping the album that is already selected only collapses the list.
        if (albumId == selectedAlbumId) {
            isAlbumExpanded = false
            return
        }
        isAlbumExpanded = false
        if (parcel.tag == Type.SELECTED) {
            selectedAlbumId = albumId
            currentPhotos = emptyList()
            renderPhotos()
            applyCurrentAlbumLocally()
            lastSuccessfulAlbumId = selectedAlbumId
            lastSuccessfulPhotos = currentPhotos
            renderPhotos()
            return
        }
        // Incrementing before the launch means any earlier request sees a mismatched version in
        // loadAlbumPhotos and discards its response.
        val version = ++photoRequestVersion
        photoRequestJob?.cancel()
        selectedAlbumId = albumId
        currentPhotos = emptyList()
        renderPhotos()
        photoRequestJob = lifecycleScope.launch { loadAlbumPhotos(albumId, version) }
    }
}
