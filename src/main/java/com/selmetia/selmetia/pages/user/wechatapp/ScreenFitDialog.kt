/*
 * Applies the row picked in the screen-fit bottom list. The index becomes a FitMode, which is
 * stored as the activity's splashMode and shown on the rlFullTimes row.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import component.ui.widget.item.setting.impl.TextArrowItemView
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity.FitMode

/**
 * 屏幕适配方式的单选
 */
class ScreenFitDialog(
    private val activity: WechatAppSplashSettingActivity,
    strings: Array<String>,
) : CommonBottomListDialog.Parcel(*strings) {

    override fun onClick(index: Int) {
        // Index 0 maps to FILL, and every other index maps to FIT.
        val mode = if (index == 0) FitMode.FILL else FitMode.FIT
        activity.splashMode = mode
        (activity.binding.rlFullTimes as TextArrowItemView).setDefaultText(
            if (mode == FitMode.FILL) "充满" else "适应"
        )
    }
}
