package com.selmetia.selmetia.pages.module.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.databinding.CommonImageSelectorFilterItemFolderBinding
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

class CommonImageSelectorFolderAdapter {

    data class Folder(
            val name: String,
            val cover: BeanImage?,
            val count: Int
    )

    /**
     * Inflated with attachToRoot false; RecyclerView adds the view itself.
     */
    class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
            CommonImageSelectorFilterItemFolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
            ).root
    ) {
        /**
         * Rebinds the inflated root, so it points at the views this holder shows.
         */
        val binding = CommonImageSelectorFilterItemFolderBinding.bind(itemView)
    }

}
