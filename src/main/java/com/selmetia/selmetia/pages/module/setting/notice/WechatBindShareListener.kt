/*
 * When the user picks a share platform, shares a link built from the session user's uuid through
 * Toaster.shareLink, with fixed texts and icon and this activity as context.
 */
package com.selmetia.selmetia.pages.module.setting.notice

import androidx.transition.ViewUtilsApi19
import com.hjq.toast.Toaster
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.ShareResultListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 功能模块描述:
 * <分享关注摄影师服务号/>
 */
class WechatBindShareListener(val activity: NotificationSettingActivity) : ViewUtilsApi19(5.toByte()) {
    override fun onPlatformSelected(platform: SHARE_MEDIA) {
        val uuid: String = Session.sSession.userInfo.uuid
        // The uuid is the final path segment, so each signed-in user shares their own link.
        val url = "https://photographer.studio.example/bindWechatV2/$uuid"
        Toaster.shareLink(activity, platform, "关注示例相册微信服务号", "点击进入关注示例相册微信服务号", "https://static.studio.example/app/logoNewSmall.png", url, ShareResultListener(null, 1.toByte()))
    }
}
