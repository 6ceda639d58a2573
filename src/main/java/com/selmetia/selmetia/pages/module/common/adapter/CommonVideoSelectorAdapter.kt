/*
 * Shows a list for picking videos, made of one "select more" tile and video entries, on top of
 * BaseMultiItemAdapter. Each Item subtype maps to a Type index, and each index is registered with
 * a provider that inflates and binds its own view holder. Taps are passed to the two constructor
 * callbacks. The adapter keeps no selection state itself.
 */
package com.selmetia.selmetia.pages.module.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.CommonVideoSelectorItemBinding
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo
import java.util.Locale

class CommonVideoSelectorAdapter(
    val onSelectMore: () -> Unit,
    val onVideoClick: (BeanVideo) -> Unit
) : BaseMultiItemAdapter<CommonVideoSelectorAdapter.Item>() {

    init {
        addItemType(
            Type.SELECT_MORE.index,
            SelectMoreVMProvider()
        )
        addItemType(
            Type.VIDEO.index,
            VideoVHProvider()
        )
        // The view type comes from the item's sealed subtype. A new Item subtype needs a branch
        // here and a matching addItemType call above.
        onItemViewType { position, list ->
            when (list[position]) {
                is Item.SelectMore -> Type.SELECT_MORE.index
                is Item.Video -> Type.VIDEO.index
            }
        }
    }

    private inner class SelectMoreVMProvider(): OnMultiItemAdapterListener<Item, SelectMoreVH> {
        override fun onCreate(
            context: Context,
            parent: ViewGroup, viewType: Int
        ): SelectMoreVH {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.common_video_selector_item_select_more, parent, false)
            return SelectMoreVH(itemView)
        }

        override fun onBind(
            holder: SelectMoreVH,
            position: Int,
            item: Item?
        ) {
            // The listener carries no item data, so position and item are not used here.
            holder.itemView.setOnClickListener {
                onSelectMore.invoke()
            }
        }
    }

    private inner class VideoVHProvider():
        OnMultiItemAdapterListener<Item, VideoVH> {
        override fun onCreate(
            context: Context,
            parent: ViewGroup, viewType: Int
        ): VideoVH {
            return VideoVH(parent)
        }
        override fun onBind(
            holder: VideoVH,
            position: Int,
            item: Item?
        ) {
            // A null item or one of another subtype leaves the recycled holder showing its
            // previous content.
            if(item !is Item.Video) return

            val video = item.video
            val binding = holder.binding

            binding.tvName.text = video.displayName
            ImageRequest(
                Glide.with(binding.root.context)
                    .asBitmap()
                    .load(video.uri)
            ).into(binding.ivCover)

            // The duration is taken as milliseconds and cut down to whole seconds. For example,
            // 125900 becomes 125 s, which shows as "02:05". Minutes are not wrapped into hours, so
            // 7200000 shows as "120:00".
            val totalSeconds = video.duration /1000L
            val minutes = totalSeconds / 60L
            val seconds = totalSeconds % 60L
            binding.tvDuration.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)

            // The listener captures this bind's video. It is set again on every bind so a recycled
            // holder never reports an older item.
            binding.root.setOnClickListener {
                onVideoClick.invoke(video)
            }
        }
    }

    /**
     * Each index is a view type key registered in init, so the values must stay distinct.
     */
    enum class Type(val index: Int){
        SELECT_MORE(0),
        VIDEO(1);
    }

    sealed class Item(){
        object SelectMore: Item()

        data class Video(val video: BeanVideo): Item()
    }


    /**
     * The layout is inflated without attaching it to parent and bound once, so the same binding is
     * reused on every rebind.
     */
    private class VideoVH(parent: ViewGroup) : RecyclerView.ViewHolder (
        LayoutInflater.from(parent.context)
            .inflate(R.layout.common_video_selector_item, parent, false)
    ){

        val binding = CommonVideoSelectorItemBinding.bind(itemView)
    }

    private class SelectMoreVH(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)
}
