/*
 * Holds one announcement row for a RecyclerView. It inflates the item layout against parent
 * without attaching it, since RecyclerView attaches rows itself.
 */
package com.selmetia.selmetia.pages.message.announcement.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.databinding.ItemMsgAnnouncementBinding

data class VH(
    val parent: ViewGroup,
    val binding: ItemMsgAnnouncementBinding =
        ItemMsgAnnouncementBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) : RecyclerView.ViewHolder(binding.root)
