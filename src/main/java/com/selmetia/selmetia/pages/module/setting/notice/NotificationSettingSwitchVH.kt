/*
 * Holds a switch row, inflating its layout against the parent without attaching it and binding its
 * views once.
 */
package com.selmetia.selmetia.pages.module.setting.notice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.SettingNotificationItemBinding

class NotificationSettingSwitchVH(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.setting_notification_item, parent, false)
) {
    /**
     * Bound once per holder, so every onBind reuses the same views.
     */
    val binding = SettingNotificationItemBinding.bind(itemView)
}
