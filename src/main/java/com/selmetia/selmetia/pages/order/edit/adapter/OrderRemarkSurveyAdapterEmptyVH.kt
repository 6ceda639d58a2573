/*
 * Holder for the empty state of the survey list, built the same way: the binding is inflated
 * against the parent and its llEmpty view becomes the item view.
 */
package com.selmetia.selmetia.pages.order.edit.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.databinding.ActivityCustomerDuplicationBinding

class OrderRemarkSurveyAdapterEmptyVH private constructor(
        val binding: ActivityCustomerDuplicationBinding
) : RecyclerView.ViewHolder(binding.llEmpty) {
    constructor(parent: ViewGroup) : this(
            ActivityCustomerDuplicationBinding.inflate(LayoutInflater.from(parent.context), parent)
    )
}
