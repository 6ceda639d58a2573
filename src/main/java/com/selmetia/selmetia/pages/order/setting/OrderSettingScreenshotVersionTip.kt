/*
 * Asks the version tool whether screenshot protection is supported and sets the mTypeface note to
 * match. A supported result shows a plain note with no click action, while an unsupported one
 * shows an underlined upgrade link whose click handler uses listener code 2.
 */
package com.selmetia.selmetia.pages.order.setting

import android.text.Html

import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool
import com.selmetia.selmetia.view.PBTextView

//显示微信及小程序版本提示语
suspend fun OrderSettingScreenshotActivity.showVersionTip() {
    BuiltinUserWechatAppVersionTool.getVersionSupportByType(BuiltinUserWechatAppVersionTool.VersionType.SCREEN_SHOT)
        .run {
            // A null result or null canUse counts as 1, so only another value such as 0 shows the
            // link, with the returned version or 6.1.8 when that is null.
            val flag = (this?.canUse ?: 1) == 1
            if (!flag) {
                (binding.mTypeface as PBTextView).text = Html.fromHtml("* 顾客微信版本低于8.0.34，商家专属小程序版本低于 ".plus(
                    this?.version ?: "6.1.8").plus(" 时可能不生效，<u><font color='#03A9F4'>请升级版本</font></u>"))
                (binding.mTypeface as PBTextView).setOnClickListener(OrderSettingScreenshotClickListener(this@showVersionTip, 2))
            } else {
                (binding.mTypeface as PBTextView).text = "* 顾客微信版本低于 8.0.34 时功能可能不生效"
                (binding.mTypeface as PBTextView).setOnClickListener(null)
            }
    }
}
