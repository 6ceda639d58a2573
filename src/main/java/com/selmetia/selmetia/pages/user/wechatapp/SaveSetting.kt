/*
 * Sends the splash settings in one request, merging the arguments with the activity's playMode,
 * duration, splashMode and imageStyle. On an Ok response it refreshes session user info with no
 * callback. It also resets initialSnapshot so the page counts as unchanged, then calls onSuccess.
 * On any other response the snapshot is kept and onSuccess is not called.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity.MediaType
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo
import component.network.data.ApiResponse
import org.dranetix.openid.a

suspend fun WechatAppSplashSettingActivity.save(
    isOpen: Boolean,
    mediaType: MediaType,
    hideText: Boolean,
    content: List<ApiUserInfo.WxappSplashContentParam>,
    onSuccess: () -> Unit,
) {
    val response = RequestTool.create(ApiUserInfo::class.java).saveWappUserSetting(
        ApiUserInfo.SaveWappUserSettingParam(
            isOpen = if (isOpen) 1 else 0,
            playMode = playMode.value,
            duration = duration,
            mediaType = mediaType.value,
            splashMode = splashMode.value,
            style = imageStyle.value,
            hideText = if (hideText) 1 else 0,
            content = content,
        ),
    )
    if (response !is ApiResponse.Ok) {
        a.showWarn("保存失败")
    } else {
        response.data
        a.showSuccess("保存成功")
        Session.sSession.updateUserInfo(null)
        initialSnapshot = currentSnapshot()
        onSuccess()
    }
}
