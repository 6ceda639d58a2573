/*
 * Holds the WeChat binding tip row, whose root view receives the click that calls onWechatTip.
 */
package com.selmetia.selmetia.pages.module.setting.notice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.SettingNotificationItemHowToBindWechatBinding

class NotificationSettingWechatTipVH(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.setting_notification_item_how_to_bind_wechat, parent, false)
) {
    /**
     * Bound at construction, so the listener can reach root directly.
     */
    val binding = SettingNotificationItemHowToBindWechatBinding.bind(itemView)
}
