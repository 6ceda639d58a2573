/*
 * Captures the page's editable settings as one value. As a data class, its equals compares every
 * field, with imageSources compared by content. The back and preview handlers rely on this to tell
 * whether anything changed since the last save.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity.FitMode
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity.ImageStyle
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity.MediaType
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity.PlayMode

data class SettingSnapshot(
    val isOpen: Boolean,
    val showText: Boolean,
    val playMode: PlayMode,
    val splashMode: FitMode,
    val imageStyle: ImageStyle,
    val duration: Int,
    val mediaType: MediaType,
    val imageSources: ArrayList<String>,
    val videoUrl: String,
    val coverUrl: String,
)
