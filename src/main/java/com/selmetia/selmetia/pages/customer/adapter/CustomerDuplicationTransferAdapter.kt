/*
 * Defines the row model and the view holder for a list of customer entries that can each be
 * checked; the outer class itself has no state or methods.
 */
package com.selmetia.selmetia.pages.customer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.databinding.ItemCustomerDuplicationTransferBinding

class CustomerDuplicationTransferAdapter {

    /**
     * isChecked is the only var, so toggling it changes the item in place and also changes its
     * equals and hashCode results.
     */
    data class Item(
        val id: Int,
        val avatarUrl: String?,
        val name: String,
        val createdAt: String,
        val orderSize: Int,
        var isChecked: Boolean,
        val phone: String
    )

    class VH private constructor(
        val binding: ItemCustomerDuplicationTransferBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The primary constructor is private, so holders can only be built here; attachToRoot
         * false leaves RecyclerView to attach the row.
         */
        constructor(group: ViewGroup) : this(
            ItemCustomerDuplicationTransferBinding.inflate(LayoutInflater.from(group.context), group, false)
        )
    }

}
