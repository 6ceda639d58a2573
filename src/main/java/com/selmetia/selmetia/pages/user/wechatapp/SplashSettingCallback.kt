/*
 * Routes one-argument callbacks by classId. Media-list changes update the count and resize the
 * pager for page 0. Back presses compare initialSnapshot with currentSnapshot and either leave the
 * page or show the PreviewDialog 2 exit confirmation.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import androidx.activity.OnBackPressedCallback
import com.selmetia.selmetia.common.dialog.CommonDialog
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

/**
 * 设置页的单参回调：媒体列表变化或返回键处理
 */
class SplashSettingCallback(private val activity: WechatAppSplashSettingActivity, private val classId: Byte) :
    Function1<Any?, Unit> {
    /**
     * value must match classId: a List for 0, an OnBackPressedCallback otherwise; a wrong type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (classId.toInt()) {
            0 -> handleMediaList(value)
            else -> handleBackPressed(value)
        }
    }

    private fun handleBackPressed(callback: Any?) {
        val it = callback as OnBackPressedCallback
        // 没有快照或设置未改动时直接返回，否则弹出退出确认
        if (activity.initialSnapshot?.equals(activity.currentSnapshot()) != false) {
            // Must be disabled before re-dispatching; otherwise the dispatcher would call this
            // same callback again instead of the default back handling.
            it.isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        } else {
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, PreviewDialog(activity, 2))
            fragment.show(activity.supportFragmentManager, "")
        }
    }

    private fun handleMediaList(mediaList: Any?) {
        val uriList = mediaList as List<*>
        activity.refreshMediaCount(uriList.size)
        // Always resizes for page 0, whichever tab is currently showing.
        activity.updateViewPagerHeight(0)
    }
}
