package com.selmetia.selmetia.pages.module.setting.notice

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.selmetia.selmetia.pages.module.area.adapter.AreaSearchAdapterListener

/**
 * The notification settings list: group titles, switch rows, a divider and the WeChat binding tip,
 * each row kind from its item's type.
 */
class NotificationSettingAdapter(
    /** A switch was tapped; the Boolean is its new state. */
    val onSwitchClick: ((NotificationSettingItemSwitch, Boolean) -> Unit)?,
    /** The WeChat binding tip row was tapped. */
    val onWechatTip: (() -> Unit)?,
) : BaseMultiItemAdapter<Any>() {

    /**
     * The stored value of each setting key (1 on). Null until the settings have loaded; the
     * switches stay disabled until then.
     */
    var onToggle: Map<String, Int>? = null

    init {
        addItemType(NotificationSettingItemType.TITLE.ordinal, AreaSearchAdapterListener(5))
        addItemType(NotificationSettingItemType.SWITCH.ordinal, NotificationSettingListener(this, 0))
        addItemType(NotificationSettingItemType.DIVIDER.ordinal, AreaSearchAdapterListener(6))
        addItemType(NotificationSettingItemType.WECHAT_TIP.ordinal, NotificationSettingListener(this, 1))
        onItemViewType { position, list -> (list[position] as NotificationSettingItem).type.ordinal }
    }
}
