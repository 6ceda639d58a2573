/*
 * Handles the row picked in the image-style bottom list: the index becomes an ImageStyle, which is
 * stored on the activity and echoed as text on the rlFullDate row.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import component.ui.widget.item.setting.impl.TextArrowItemView
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity.ImageStyle

/**
 * 图片样式的单选
 */
class ImageStyleDialog(
    private val activity: WechatAppSplashSettingActivity,
    strings: Array<String>,
) : CommonBottomListDialog.Parcel(*strings) {

    override fun onClick(index: Int) {
        // Index 0 maps to SLIDE, and every other index maps to OVERLAY.
        val mode = if (index == 0) ImageStyle.SLIDE else ImageStyle.OVERLAY
        activity.imageStyle = mode
        (activity.binding.rlFullDate as TextArrowItemView).setDefaultText(
            if (mode == ImageStyle.SLIDE) "滑动（左滑）" else "叠影"
        )
    }
}
