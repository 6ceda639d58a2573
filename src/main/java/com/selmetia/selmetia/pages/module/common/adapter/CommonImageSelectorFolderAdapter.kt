/*
 * Lists image folders, one row each, with a cover thumbnail, the folder name and its image count,
 * all taken from Folder values supplied by the caller.
 */
package com.selmetia.selmetia.pages.module.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.databinding.CommonImageSelectorFilterItemFolderBinding
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import component.utilities.ext.loadImage

class CommonImageSelectorFolderAdapter : BaseQuickAdapter<CommonImageSelectorFolderAdapter.Folder, CommonImageSelectorFolderAdapter.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = VH(parent)

    /**
     * One row per folder: its first image, its name and how many images it holds.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: Folder?) {
        // A null item leaves the row as it is.
        val folder = item ?: return
        // When cover is null no image is loaded into ivCover.
        folder.cover?.let { holder.binding.ivCover.loadImage(it, ImageUrlPreset.COMMON_SQUARE_LIST_ITEM, 150, 150) }
        holder.binding.tvName.text = folder.name
        // The Int is turned into a String first, because TextView.setText with an Int would look
        // it up as a string resource id; for example, 12 is shown as "12".
        holder.binding.tvCount.text = folder.count.toString()
    }

    data class Folder(
            val name: String,
            val cover: BeanImage?,
            val count: Int
    )

    class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
            CommonImageSelectorFilterItemFolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
            ).root
    ) {
        /**
         * This binds to the root inflated in the constructor so the row's views can be reached by
         * name.
         */
        val binding = CommonImageSelectorFilterItemFolderBinding.bind(itemView)
    }

}
