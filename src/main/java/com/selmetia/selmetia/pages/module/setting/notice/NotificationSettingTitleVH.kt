/*
 * Holds a section heading row; the layout is inflated against the parent for its layout params but
 * is not attached to it.
 */
package com.selmetia.selmetia.pages.module.setting.notice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.SettingNotificationItemTitleBinding

class NotificationSettingTitleVH(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.setting_notification_item_title, parent, false)
) {
    /**
     * Views are looked up once here, not on each bind.
     */
    val binding = SettingNotificationItemTitleBinding.bind(itemView)
}
