package com.selmetia.selmetia.pages.module.setting.notice

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.selmetia.selmetia.pages.module.common.adapter.CommonImageSelectorAdapter

// classId 0 handles switch rows, any other value handles the WeChat tip row
class NotificationSettingListener(
    private val adapter: CommonImageSelectorAdapter,
    private val classId: Byte,
) : BaseMultiItemAdapter.OnMultiItemAdapterListener<NotificationSettingItem, RecyclerView.ViewHolder> {
    override fun onBind(
        holder: RecyclerView.ViewHolder, position: Int, item: NotificationSettingItem?
    ) {
        when (classId) {
            0.toByte() -> {
                // The cast throws if the holder type disagrees with classId; onCreate builds
                // holders from the same classId.
                holder as NotificationSettingSwitchVH
                // Non-switch items stop binding here, so a recycled row keeps its earlier text and
                // listener.
                val switchItem = item as? NotificationSettingItemSwitch ?: return
                with(holder.binding) {
                    tvTitle.text = switchItem.title
                    tvSubtitle.text = switchItem.subtitle
                    // With no onToggle the switch is shown disabled; otherwise it is checked only
                    // when the value for this key equals 1.
                    adapter.onToggle?.let { event ->
                        val value = event[switchItem.key]
                        swNotification.isChecked = 1 == value
                        swNotification.isEnabled = true
                    } ?: kotlin.run { swNotification.isEnabled = false }

                    // By the time this runs the switch has already toggled, so isChecked is the
                    // new state.
                    swNotification.setOnClickListener {
                        adapter.onSwitchClick?.invoke(switchItem, swNotification.isChecked)
                    }
                }
            }
            else -> {
                holder as NotificationSettingWechatTipVH
                holder.binding.root.setOnClickListener {
                    adapter.onWechatTip?.invoke()
                }
            }
        }
    }

    override fun onCreate(
        context: Context, parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Must match onBind's branches: 0 gives the switch holder, any other value the WeChat tip
        // holder.
        return when (classId) {
            0.toByte() -> {
                NotificationSettingSwitchVH(parent)
            }
            else -> {
                NotificationSettingWechatTipVH(parent)
            }
        }
    }
}
