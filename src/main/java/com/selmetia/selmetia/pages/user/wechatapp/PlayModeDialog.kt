/*
 * Applies the play-mode row picked in the bottom list. Index 0 becomes LOOP and any other index
 * AUTO; the mode is stored on the activity, both the rlCountDown and rlSure rows get the same
 * label, and the video-duration visibility is refreshed.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import component.ui.widget.item.setting.impl.TextArrowItemView
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity.PlayMode

/**
 * 播放模式的单选
 */
class PlayModeDialog(
    private val activity: WechatAppSplashSettingActivity,
    strings: Array<String>,
) : CommonBottomListDialog.Parcel(*strings) {

    override fun onClick(index: Int) {
        val mode = if (index == 0) PlayMode.LOOP else PlayMode.AUTO
        activity.playMode = mode
        (activity.binding.rlCountDown as TextArrowItemView).setDefaultText(
            if (mode == PlayMode.LOOP) "循环播放" else "自动进入"
        )
        (activity.binding.rlSure as TextArrowItemView).setDefaultText(
            if (activity.playMode == PlayMode.LOOP) "循环播放" else "自动进入"
        )
        // Runs after playMode is assigned, so the refresh sees the new mode.
        activity.refreshVideoDurationVisible()
    }
}
