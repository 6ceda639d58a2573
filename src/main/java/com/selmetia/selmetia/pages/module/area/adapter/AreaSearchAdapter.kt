package com.selmetia.selmetia.pages.module.area.adapter

import android.view.View
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.selmetia.selmetia.databinding.ItemLocationBinding

class AreaSearchAdapter(
    diffConfig: AsyncDifferConfig<AreaSearchAdapter.Item>?,
) : BaseMultiItemAdapter<AreaSearchAdapter.Item>() {

    init {
        // Every row kind is created and bound by the shared listener under its class id.
        addItemType(ItemType.LOCATION_INFO.ordinal, listener(0))
        addItemType(ItemType.LOCATION_NONE.ordinal, listener(3))
        addItemType(ItemType.LOCATION_NOT_FOUND.ordinal, listener(4))
        onItemViewType { position, list -> list[position].type.ordinal }
    }

    @Suppress("UNCHECKED_CAST")
    private fun listener(classId: Byte) =
        AreaSearchAdapterListener(classId) as BaseMultiItemAdapter.OnMultiItemAdapterListener<Item, RecyclerView.ViewHolder>

    enum class ItemType {
        LOCATION_NONE,
        LOCATION_INFO,
        LOCATION_NOT_FOUND,
    }

    /**
     * Location rows read data with !! when bound, so it must be non-null for them; other row kinds
     * may leave it null.
     */
    data class Item(val type: ItemType, val data: LocationInfo?)

    class LocationInfoVH(val binding: ItemLocationBinding) :
        RecyclerView.ViewHolder(binding.root)

    class LocationNoneVH(
        view: View,
    ) : RecyclerView.ViewHolder(view)

    class LocationNotFoundVH(
        view: View,
    ) : RecyclerView.ViewHolder(view)

    data class LocationInfo(
        var lng: Double,
        var lat: Double,
        var name: String,
        var road: String,
    )
}
