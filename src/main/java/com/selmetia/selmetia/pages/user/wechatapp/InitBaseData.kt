/*
 * Reads the XCXKPDH entry from the built-in version tool and sets isWechatMiniAppVersionSupport
 * from it. That flag then toggles the daily-count group and the click handler on tvFullDateMode
 * together.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import android.view.View
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool

suspend fun WechatAppSplashSettingActivity.initBaseData() {
    isWechatMiniAppVersionSupport =
        BuiltinUserWechatAppVersionTool.getVersionSupportByType(BuiltinUserWechatAppVersionTool.VersionType.XCXKPDH).let {
            // A missing entry (null) counts as supported; otherwise only canUse == 1 counts as
            // supported.
            it == null || it.canUse == 1
        }
    if (!isWechatMiniAppVersionSupport) {
        binding.groupDailyCount.visibility = View.VISIBLE
        // Click id 7 has no branch of its own in SplashSettingClickListener, so it falls through
        // to gotoUpdateVersion.
        binding.tvFullDateMode.setOnClickListener(SplashSettingClickListener(this, 7))
    } else {
        binding.groupDailyCount.visibility = View.GONE
        binding.tvFullDateMode.setOnClickListener(null)
    }
}
