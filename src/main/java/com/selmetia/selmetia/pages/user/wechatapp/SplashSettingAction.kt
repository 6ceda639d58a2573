/*
 * Lets three page actions be passed where a () -> Unit is expected. classId 0 always resizes for
 * page index 1, whatever tab is showing. 1 finishes the activity, and every other value refreshes
 * user info with VideoPlayerCallback 22.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.view.VideoPlayerCallback

/**
 * 设置页的无参回调：刷新 ViewPager 高度、关闭页面或刷新用户信息
 */
class SplashSettingAction(private val activity: WechatAppSplashSettingActivity, private val classId: Byte) :
    () -> Unit {
    override fun invoke() {
        when (classId.toInt()) {
            0 -> updateViewPagerHeight()
            1 -> weChatAppBack()
            else -> refreshUserInfo()
        }
    }

    private fun updateViewPagerHeight() {
        activity.updateViewPagerHeight(1)
    }

    private fun weChatAppBack() {
        activity.finish()
    }

    private fun refreshUserInfo() {
        Session.sSession.updateUserInfo(VideoPlayerCallback(activity, 22))
    }
}
