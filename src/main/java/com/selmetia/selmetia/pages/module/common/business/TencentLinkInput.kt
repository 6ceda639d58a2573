/*
 * Text-input data for entering a Tencent Video page link. It pre-fills the last URL from the
 * preview activity, shows a tip with a help link, and on commit applies the link to the host.
 */
package com.selmetia.selmetia.pages.module.common.business

import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity
import component.ui.module.text.ClickOption
import org.dranetix.openid.a
import kotlin.collections.mutableMapOf

class TencentLinkInput(
    private val host: ModelCache,
    private val activity: SelmeTiaActivity,
) : CommonTextInputActivity.ITextInputData() {
    override fun getEditorDefaultContentText(): String {
        // A null mUrl gives an empty editor.
        return (host.cache as CommonVideoPreviewActivity).mUrl.orEmpty()
    }

    override fun getEditorHintText(): String {
        return "输入腾讯视频地址，例如: http://v.qq.com/x/page/***.html"
    }

    override fun getTipsText(): String {
        // The anchor's href 'help' is the key that getTipsTextOptions maps to a click action.
        return "请打开腾讯视频创作号，登录您的账号-选择已上传视频，鼠标右键，点击“复制视频页面地址”。<a href='help'>使用帮助</a>"
    }

    override fun getTipsTextOptions(): Map<String, ClickOption> {
        return mutableMapOf(
            Pair(
                "help", ClickOption(
                    // The same help page as the other video link inputs (HelpLinkRunnable).
                    Runnable { WebViewActivity.start(activity, "视频外链使用帮助", "https://faq.example/0/554", false) },
                    false,
                    activity.getColor(R.color.light_blue)
                )
            )
        )
    }

    override fun onCommit(content: String): Boolean {
        // Only a zero-length string is rejected; whitespace-only input is not trimmed and goes on
        // to be applied.
        if (content.isEmpty()) {
            a.show("请输入链接")
            return false
        }
        // Non-empty text is wrapped as-is with the flag 1 and applied, then true is returned.
        host.applyVideo(LinkVideoFormActivityUploadImageAction(content, 1))
        return true
    }
}
