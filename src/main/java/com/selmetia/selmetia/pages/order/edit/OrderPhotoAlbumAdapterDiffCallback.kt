/*
 * A DiffUtil callback for album lists: items match by id, and their contents match by data-class
 * equality over all four fields.
 */
package com.selmetia.selmetia.pages.order.edit

import androidx.recyclerview.widget.DiffUtil

class OrderPhotoAlbumAdapterDiffCallback(
    private val oldItems: List<OrderPhotoAlbumAdapter.Item>,
    private val newItems: List<OrderPhotoAlbumAdapter.Item>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    /**
     * Two items with null ids count as the same item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
