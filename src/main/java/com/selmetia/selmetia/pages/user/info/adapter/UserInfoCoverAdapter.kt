/*
 * Shows cover images and an ADD-type row in one RecyclerView by registering two view types with
 * BaseMultiItemAdapter. Each Item's type index picks the layout. Cover rows load their image and
 * pass remove taps to the constructor callback. The adapter never edits its own list.
 */
package com.selmetia.selmetia.pages.user.info.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.selmetia.selmetia.databinding.ItemUserInfoCoverImgAddBinding
import com.selmetia.selmetia.databinding.ItemUserInfoCoverImgBinding
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import component.utilities.ext.loadImage

/**
 * onRemoveClick receives the exact Item bound to the tapped row, so the caller must remove it from
 * the list.
 */
class UserInfoCoverAdapter(val onRemoveClick: Function1<UserInfoCoverAdapter.Item, Unit>) :
    BaseMultiItemAdapter<UserInfoCoverAdapter.Item>() {

    /**
     * image may be null for ADD rows, but COVER rows need one, since their binding asserts it with
     * !!.
     */
    data class Item(@JvmField val type: ItemType, val image: BeanImage?)

    /**
     * These indices are the view types, so they must stay distinct and match the keys given to
     * addItemType.
     */
    enum class ItemType(val index: Int){
        COVER(0),
        ADD(1)
    }

    init {
        this.addItemType(ItemType.ADD.index,
            object : OnMultiItemAdapterListener<Item, AddVH> {
                // ADD rows carry no per-item data, so binding leaves the view unchanged.
                override fun onBind(holder: AddVH, position: Int, item: Item?) {
                }

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): AddVH {
                    val binding = ItemUserInfoCoverImgAddBinding.inflate(
                        LayoutInflater.from(context),parent,false)
                    return AddVH(binding.root)
                }
            }
        )

        this.addItemType(ItemType.COVER.index,
            object : OnMultiItemAdapterListener<Item, CoverVH> {
                // The listener is replaced on every bind, so a recycled holder reports the item it
                // now shows.
                override fun onBind(holder: CoverVH, position: Int, item: Item?) {
                    if(null == item)return
                    // Passed as both width and height, asking for a 150 by 150 square load.
                    val imageSize = 150
                    holder.binding.ivImage.loadImage(item.image!!,
                        ImageUrlPreset.COMMON_SQUARE_LIST_ITEM, imageSize, imageSize)
                    holder.binding.tvRemove.setOnClickListener {
                        onRemoveClick.invoke(item)
                    }
                }

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): CoverVH {
                    val binding = ItemUserInfoCoverImgBinding.inflate(
                        LayoutInflater.from(context),parent,false)
                    return CoverVH(binding)
                }
            })
        // the view type of a row is the index of its item's type
        this.onItemViewType { position, list ->
            list[position].type.index
        }
    }

    class AddVH(view: View):RecyclerView.ViewHolder(view)

    class CoverVH(val binding: ItemUserInfoCoverImgBinding):
        RecyclerView.ViewHolder(binding.root)

}
