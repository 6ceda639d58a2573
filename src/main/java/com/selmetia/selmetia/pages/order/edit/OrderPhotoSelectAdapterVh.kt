/*
 * Inflates the photo-select row layout and resolves its image and remark views once per holder. If
 * a view is missing, it fails at once with that view's resource name.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R

class OrderPhotoSelectAdapterVh(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.item_order_photo_select, parent, false)) {
    /**
     * Field initialisers run after the RecyclerView.ViewHolder constructor has set itemView, so
     * requireView can search it here.
     */
    val ivItemPhoto: AppCompatImageView =
        requireView(R.id.iv_item_photo)
    val tvPhotoRemark: AppCompatTextView =
        // iv_photo_msg is only required to be present in the layout
        requireView<AppCompatImageView>(R.id.iv_photo_msg)
        .let { requireView<AppCompatTextView>(R.id.tv_photo_remark) }

    /**
     * Throws NullPointerException naming the missing resource instead of returning null. A layout
     * mismatch therefore fails when the holder is created, not later during binding.
     */
    private fun <T : View> requireView(resId: Int): T =
        itemView.findViewById(resId)
            ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(
                resId)}")
}
