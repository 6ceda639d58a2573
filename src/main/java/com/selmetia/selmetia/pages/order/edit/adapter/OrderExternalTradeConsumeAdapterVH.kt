/*
 * Row holder that inflates the item_order_other_consume binding against the parent without
 * attaching it, because RecyclerView attaches rows itself. The binding stays public so the adapter
 * can fill its views.
 */
package com.selmetia.selmetia.pages.order.edit.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.databinding.ItemOrderOtherConsumeBinding

class OrderExternalTradeConsumeAdapterVH private constructor(
        val binding: ItemOrderOtherConsumeBinding
) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
            ItemOrderOtherConsumeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
