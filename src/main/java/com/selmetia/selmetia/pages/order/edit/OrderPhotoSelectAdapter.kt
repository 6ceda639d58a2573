/*
 * Binds order image entries to thumbnail rows, optionally showing each image's remark and dimming
 * every thumbnail. Each row's photo gets a click listener carrying the adapter and the bound
 * position. That listener opens a preview of the whole list at that index.
 */
package com.selmetia.selmetia.pages.order.edit

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.utilities.ext.loadImageUrl

class OrderPhotoSelectAdapter(
    val activity: OrderPhotoSelectActivity,
    val showRemark: Boolean,
    val isAlphaHalf: Boolean,
) : BaseQuickAdapter<OrderDto.ImageInfo, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        OrderPhotoSelectAdapterVh(parent)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: OrderDto.ImageInfo?,
    ) {
        // Null items are skipped, so the recycled holder keeps its previous content.
        item ?: return
        (holder as OrderPhotoSelectAdapterVh).apply {
            if (showRemark) {
                tvPhotoRemark.run {
                    // The remark is hidden only when both opinion and customerRemarks are null. A
                    // non-empty opinion wins over customerRemarks. So an empty opinion with a null
                    // remark leaves the view visible with blank text.
                    visibility = if (item.customerRemarks == null && item.opinion == null) View.GONE
                    else View.VISIBLE
                    text = item.opinion.takeIf { !it.isNullOrEmpty() } ?: item.customerRemarks ?: ""
                }
            }
            ivItemPhoto.run {
                loadImageUrl(item.url ?: "", ImageUrlPreset.ORDER_THUMBNAIL)
                // isAlphaHalf applies to every row alike, so the whole list is either dimmed to
                // 0.5 or fully opaque.
                alpha = if (isAlphaHalf) 0.5f else 1f
                setOnClickListener(OrderPhotoSelectAdapterClickListener(this@OrderPhotoSelectAdapter, position, 0))
            }
        }
    }
}
