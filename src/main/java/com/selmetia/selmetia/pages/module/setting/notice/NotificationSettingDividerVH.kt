/*
 * An empty holder that only carries the divider row's view.
 */
package com.selmetia.selmetia.pages.module.setting.notice

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NotificationSettingDividerVH(view: View) : RecyclerView.ViewHolder(view)
