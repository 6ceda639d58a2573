/*
 * Wraps the inflated DnsCacheFile binding for one day cell and uses its directory view, cast to
 * FrameLayout, as the item root.
 */
package com.selmetia.selmetia.common.dialog

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.qiniu.android.http.dns.DnsCacheFile

class CalendarPickerDialogDayViewHolder(@JvmField val binding: DnsCacheFile) :
        RecyclerView.ViewHolder(binding.directory as FrameLayout)
