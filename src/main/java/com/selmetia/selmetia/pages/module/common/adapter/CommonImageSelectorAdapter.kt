/*
 * Shows a grid of images with a "select more" tile, using two view types registered by their Type
 * index and chosen per item by onItemViewType from the Item subclass. Taps are not handled here
 * but forwarded to the three constructor callbacks, with the holder's current adapter position for
 * image taps. Selection lives in the mutable selected flag of each Item.Image. After changing it,
 * a caller can notify that position with PAYLOAD_SELECTION so that only the checkbox is redrawn.
 */
package com.selmetia.selmetia.pages.module.common.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.CommonImageSelectorItemImageBinding
import com.selmetia.selmetia.databinding.CommonImageSelectorItemSelectMoreBinding
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import component.utilities.ext.loadImage

class CommonImageSelectorAdapter(
        val onSelectMore: () -> Unit,
        val onPreview: (Int, BeanImage) -> Unit,
        val onToggle: (Int, BeanImage) -> Unit,
) : BaseMultiItemAdapter<CommonImageSelectorAdapter.Item>() {

    sealed class Item {
        object SelectMore : Item()
        /**
         * selected is a var so it can be changed in place on the list item; bindSelection reads it
         * on every full or payload bind.
         */
        data class Image(val image: BeanImage, var selected: Boolean) : Item()
    }

    /**
     * These index values are the RecyclerView view type ids, so addItemType and onItemViewType
     * must use the same ones.
     */
    enum class Type(val index: Int) {
        SELECT_MORE(1),
        IMAGE(2),
    }

    init {
        addItemType(Type.SELECT_MORE.index, object : OnMultiItemAdapterListener<Item, SelectMoreVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SelectMoreVH {
                return SelectMoreVH(
                        CommonImageSelectorItemSelectMoreBinding
                                .inflate(LayoutInflater.from(parent.context), parent, false)
                                .root
                )
            }

            override fun onBind(holder: SelectMoreVH, position: Int, item: Item?) {
                // The click carries no position or item, since this tile only triggers
                // onSelectMore.
                holder.itemView.setOnClickListener { onSelectMore.invoke() }
            }
        })
        addItemType(Type.IMAGE.index, object : OnMultiItemAdapterListener<Item, ImageVH> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ImageVH {
                return ImageVH(parent)
            }

            override fun onBind(holder: ImageVH, position: Int, item: Item?) {
                // Any item that is not an Image, including null, leaves the holder unbound.
                val image = item as? Item.Image ?: return
                holder.binding.image.loadImage(image.image, ImageUrlPreset.COMMON_SQUARE_LIST_ITEM, 150, 150)
                // bindingAdapterPosition is read when the click happens rather than captured from
                // position, so it follows later inserts and moves, and is -1 if the holder has
                // left the adapter.
                holder.binding.image.setOnClickListener { onPreview.invoke(holder.bindingAdapterPosition, image.image) }
                holder.binding.tvSelected.setOnClickListener { onToggle.invoke(holder.bindingAdapterPosition, image.image) }
                bindSelection(holder, image)
            }

            // A selection payload only refreshes the checkbox instead of rebinding the whole item
            override fun onBind(holder: ImageVH, position: Int, item: Item?, payloads: List<Any>) {
                val image = item as? Item.Image
                // Both conditions are needed: any other payload, or a non-Image item, falls back
                // to the full bind.
                if (image != null && payloads.contains(PAYLOAD_SELECTION)) {
                    bindSelection(holder, image)
                } else {
                    onBind(holder, position, item)
                }
            }
        })
        // The when is exhaustive over the sealed Item, so a new subclass will not compile until it
        // gets a type here and a matching addItemType.
        onItemViewType { position, list ->
            when (list[position]) {
                is Item.SelectMore -> Type.SELECT_MORE.index
                is Item.Image -> Type.IMAGE.index
            }
        }
    }

    class SelectMoreVH(view: View) : RecyclerView.ViewHolder(view)

    class ImageVH(parent: ViewGroup) : RecyclerView.ViewHolder(
            CommonImageSelectorItemImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
            ).root
    ) {
        /**
         * This binds the view inflated in the constructor, giving typed access to its children.
         */
        val binding = CommonImageSelectorItemImageBinding.bind(itemView)
    }

    companion object {
        const val PAYLOAD_SELECTION = "payload_selection"

        private fun bindSelection(holder: ImageVH, item: Item.Image) {
            val context = holder.itemView.context
            // For example, selected = true gives a colorPrimary background with icon_cbx_3, while
            // false gives a transparent background with icon_cbx_2.
            holder.binding.tvSelected.setBgColor(if (item.selected) context.getColor(R.color.colorPrimary) else Color.TRANSPARENT)
            holder.binding.tvSelected.text = context.getString(if (item.selected) R.string.icon_cbx_3 else R.string.icon_cbx_2)
        }
    }
}
