/*
 * Shows an editable grid of images plus an add cell, using two view types chosen by each item's
 * type. ADD items bind a cell whose clicks call onAdd. IMG items bind a fixed-size image cell that
 * passes its data to onImageLoader, reports taps through onImageClick, and reports removal by
 * adapter position through onRemove. Nothing here edits the item list; the caller must change the
 * items in response to onAdd and onRemove.
 */
package com.selmetia.selmetia.common.view.recyler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemCommonColumn3GridEditAddBinding
import com.selmetia.selmetia.databinding.ItemCommonColumn3GridEditBinding
import component.utilities.android.DisplayUtils

class CommonColumn3GridEditAdapter(
    private val onImageLoader: (item: ImageData, imageView: View) -> Unit,
    private val onImageClick: (item: ImageData) -> Unit,
    private val onAdd: () -> Unit,
    val onRemove: (position: Int) -> Unit,
) : BaseMultiItemAdapter<CommonColumn3GridEditAdapter.Item>() {

    /**
     * The index is both the view type registered with addItemType and the value returned from
     * onItemViewType, so the two indexes must stay distinct.
     */
    enum class ItemType(val index: Int) {
        ADD(0),
        IMG(1),
    }

    data class ImageData(
        val url: String,
    )

    /**
     * image is read only for IMG items; ADD items can leave it null.
     */
    data class Item(
        val type: ItemType,
        val image: ImageData?,
    )

    data class AddVH(
        val parent: ViewGroup,
        val binding: ItemCommonColumn3GridEditAddBinding = ItemCommonColumn3GridEditAddBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_common_column3_grid_edit_add, parent, false)
        ),
    ) : RecyclerView.ViewHolder(binding.root)

    data class ImageVH(
        val parent: ViewGroup,
        val binding: ItemCommonColumn3GridEditBinding = ItemCommonColumn3GridEditBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_common_column3_grid_edit, parent, false)
        ),
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Same sizing as the read-only grid adapter, computed once at construction from the screen
     * width.
     */
    private val imgWidth = ((DisplayUtils.width - DisplayUtils.dp2px(60f)) / 3f).toInt()
    private val imgHeight = ((DisplayUtils.width - DisplayUtils.dp2px(64f)) / 3f).toInt()

    init {
        addItemType(
            ItemType.ADD.index,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<Item, AddVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): AddVH {
                    return AddVH(parent)
                }

                // The item and position are unused; both the text and the whole cell trigger
                // onAdd.
                override fun onBind(holder: AddVH, position: Int, item: Item?) {
                    holder.binding.apply {
                        tvAdd.setOnClickListener { onAdd() }
                        root.setOnClickListener { onAdd() }
                    }
                }
            },
        )

        addItemType(
            ItemType.IMG.index,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<Item, ImageVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ImageVH {
                    return ImageVH(parent)
                }

                override fun onBind(holder: ImageVH, position: Int, item: Item?) {
                    // An IMG item with null image data binds nothing, so the holder keeps its
                    // previous size, image and listeners.
                    val image = item?.image ?: return
                    holder.binding.apply {
                        ivImg.apply {
                            layoutParams = layoutParams.apply {
                                width = imgWidth
                                height = imgHeight
                            }
                        }
                        // This reports the holder's current adapter position, not the image itself.
                        ivRemove.setOnClickListener {
                            // The position is read at click time instead of being captured at bind
                            // time, because earlier removals shift the items after them.
                            // NO_POSITION means the holder is no longer bound, and the click is
                            // ignored.
                            val currentPosition = holder.bindingAdapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION) onRemove(currentPosition)
                        }

                        onImageLoader(image, ivImg)
                        ivImg.setOnClickListener {
                            onImageClick(image)
                        }
                    }
                }
            },
        )

        /**
         * Each position maps to its item's type index. Every item must therefore carry a type
         * registered by one of the addItemType calls above.
         */
        onItemViewType { position: Int, list: List<Item> ->
            list[position].type.index
        }
    }
}
