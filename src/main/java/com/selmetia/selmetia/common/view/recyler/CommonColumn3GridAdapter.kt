/*
 * Shows a list of image URLs as fixed-size cells and leaves image loading and tap handling to the
 * two callbacks passed in. Each bind resizes the cell's image view, hands the view and its item to
 * onImageLoader, and sets a click that reports that item to onImageClick.
 */
package com.selmetia.selmetia.common.view.recyler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemCommonColumn3GridBinding
import component.utilities.android.DisplayUtils

class CommonColumn3GridAdapter(
    private val onImageLoader: (item: CommonColumn3GridAdapter.Item, imageView: View) -> Unit,
    private val onImageClick: (item: CommonColumn3GridAdapter.Item) -> Unit,
) : BaseQuickAdapter<CommonColumn3GridAdapter.Item, CommonColumn3GridAdapter.VH>() {

    data class Item(
        val url: String,
    )

    data class VH(
        val parent: ViewGroup,
        val binding: ItemCommonColumn3GridBinding = ItemCommonColumn3GridBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_common_column3_grid, parent, false)
        ),
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Computed once, when the adapter is built: the screen width minus a dp margin, split three
     * ways. For example, a width of 1080 px with 180 px subtracted gives 300 px. The height
     * subtracts a different dp amount, so cells are not square.
     */
    private val imgWidth = ((DisplayUtils.width - DisplayUtils.dp2px(60f)) / 3f).toInt()
    private val imgHeight = ((DisplayUtils.width - DisplayUtils.dp2px(64f)) / 3f).toInt()

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: Item?) {
        // A null item binds nothing, so the recycled view keeps whatever its previous bind set.
        item ?: return

        holder.binding.ivImg.apply {
            layoutParams = layoutParams.apply {
                width = imgWidth
                height = imgHeight
            }
            onImageLoader(item, this)
            setOnClickListener {
                onImageClick(item)
            }
        }
    }
}
