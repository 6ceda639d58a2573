/*
 * Shows album chips in a RecyclerView. The caller fills the public items list. Each bound row
 * shows the title and marks its selection state with color, and a tap passes the item to onClick.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.selmetia.selmetia.R

import java.util.Objects

class OrderPhotoAlbumAdapter(val onClick: (item: Item) -> Unit) :
    RecyclerView.Adapter<OrderPhotoAlbumAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView = view.findViewById(R.id.tv_album_name)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.apply {
            var text = item.title
            val isSelected = item.selected
            val count = item.count
            // Only albums with an id show a count: id 3, title "A" and count 5 give "A（5）", while
            // a null id shows just the title.
            if (item.id != null)
                text = "$text（$count）"
            setText(text)
            // The selected flag drives both the row's selected state and the text color.
            holder.itemView.isSelected = isSelected
            val color = if (isSelected)
                R.color.orderPhotoAlbumSelected else R.color.textContentColor
            setTextColor(holder.itemView.context.getColor(color))
        }
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        Objects.requireNonNull(LayoutInflater.from(parent.context).inflate(
            R.layout.item_order_photo_album_chip, parent, false
        ))
    )

    data class Item(val id: Int?, val title: String, val count: Int, val selected: Boolean)

    /**
     * The adapter never notifies itself; changes show only after the caller notifies, for example
     * with a DiffUtil result.
     */
    val items = mutableListOf<Item>()
}
