/*
 * Supplies the texts, picture and validation for one text input screen of the form, chosen by
 * viewId: 0 for the 视频号ID, 1 for the 视频ID and any other id for the video link. The getters prefill
 * the editor from the activity's current values and link the help anchor in the tips to
 * HelpLinkRunnable. onCommit checks the entered text and, only on success, stores it in the
 * activity field and updates the matching row. Each rejection passes a message to a.show and
 * returns false.
 */
package com.selmetia.selmetia.pages.module.common.business

import com.selmetia.selmetia.R
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity

import component.ui.module.text.ClickOption
import component.utilities.text.StringEditor

import io.socket.utf8.UTF8

import java.util.regex.Pattern

import org.dranetix.openid.a

class LinkVideoInputData(private val activity: LinkVideoFormActivity,private val viewId: Int) : CommonTextInputActivity.ITextInputData() {
    override fun getTitle(): String {
            return when (viewId) {
                0 -> "视频号ID"
                1 -> "视频ID"
                else -> "腾讯视频外链"
            }
        }
    override fun getEditorHintText(): String {
            return when (viewId) {
                0 -> "输入视频号ID，以“sph”开头"
                1 -> "输入上一行视频号下的视频ID，例如“export/***\""
                else -> "输入腾讯视频地址，例如: https://v.qq.com/x/page/***.html"
            }
        }
    override fun getEditorDefaultContentText(): String {
            return when (viewId) {
                0 -> activity.channelId ?: ""
                1 -> activity.channelVideoId
                else -> activity.tencentVideoUrl
            }

        }
    override fun getTipsText(): String {
            return when (viewId) {
                0 -> "Tips: 见示意图。打开视频号助手（channels.weixin.qq.com/），使用微信扫码登录，在首页查看视频号ID。<a href='help'>使用帮助</a>"
                1 -> "Tips: 见示意图。打开视频号助手（channels.weixin.qq.com/），使用微信扫码登录，选择视频-分享-复制详细视频ID。<a href='help'>使用帮助</a>"
                else -> "Tips: 请打开腾讯视频创作号，登录您的账号-选择已上传视频，鼠标右键，点击“复制视频页面地址”。<a href='help'>使用帮助</a>"
            }
        }

    override fun getTipsImage(): Int? {
            return when (viewId) {
                0 -> R.drawable.image_video_account_id
                1 -> R.drawable.image_video_account_id2
                else -> super.getTipsImage()
            }
        }

    override fun getTipsTextOptions(): Map<String, ClickOption> {
            // Every id gets the same option keyed by "help", the href used in each tips text, so
            // tapping 使用帮助 runs HelpLinkRunnable.
            val helpClickable = ClickOption(HelpLinkRunnable(activity, viewId), false, activity.getColor(R.color.light_blue))
            return when (viewId) {
                0 -> mutableMapOf(Pair("help", helpClickable))
                1 -> mutableMapOf(Pair("help", helpClickable))
                else -> mutableMapOf(Pair("help", helpClickable))
            }
        }

    override fun onCommit(channelId: String): Boolean {
        when (viewId) {
            0 -> {
                return if (channelId.isEmpty()) {
                    a.show("视频号ID不能为空")
                    false
                } else if (channelId.length < 4 || !channelId.startsWith("sph", false)) {
                    a.show("请输入正确ID")
                    false
                } else {
                    // The full ID is shown rather than an omission text, and the value is also
                    // passed to UTF8.save under the key VEDIO_CHANNEL_ID.
                    activity.channelId = channelId
                    activity.binding.ivDisplay.setDefaultText(channelId)
                    UTF8.save(activity.channelId, "VEDIO_CHANNEL_ID")
                    true
                }
            }
            1 -> {
                return if (channelId.isEmpty()) {
                    a.show("视频ID不能为空")
                    false
                } else if (channelId.length < 6 || !channelId.startsWith("export", false)) {
                    a.show("请输入正确ID")
                    false
                } else {
                    activity.channelVideoId = channelId
                    activity.binding.layoutDisplay.setDefaultText(StringEditor.getOmissionText(15, channelId, ""))
                    true
                }
            }
            else -> {
                return if (channelId.isEmpty()) {
                    a.show("请输入链接")
                    false
                } else if (Pattern.compile("(.*)v.qq.com/x/(.*)/(.*).html(.*)").matcher(channelId).matches()) {
                    activity.tencentVideoUrl = channelId
                    activity.binding.rvClassify.setDefaultText(StringEditor.getOmissionText(15, channelId, ""))
                    true
                } else {
                    a.show("格式错误，正确格式如\nhttps://v.qq.com/x/*/***.html")
                    false
                }
            }
        }
    }
}
