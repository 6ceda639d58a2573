/*
 * Builds one CommonDialog parcel whose texts and button handlers depend on classId. The companion
 * args supplies the four constructor strings, and every override branches on the same classId. Id
 * 0 sends the user through saving, 1 leads to the version update or to the mini program, and 2
 * closes the page on the negative button.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import android.text.Html
import android.text.Spanned
import android.view.Gravity
import androidx.core.os.BundleCompat
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool

/**
 * 保存提示(0)、版本升级提示(1)与退出确认(2)共用的对话框
 */
class PreviewDialog(private val activity: WechatAppSplashSettingActivity, private val classId: Int) :
    CommonDialog.Parcel(
        args(classId)[0], args(classId)[1], args(classId)[2], args(classId)[3]
    ) {

    override fun obtainGravity(): Int {
        return Gravity.LEFT
    }

    override fun obtainSpanned(): Spanned? {
        return when (classId) {
            1 -> {
                // The version dialog's message is empty in args, so here it is built from HTML,
                // which gives the inline link text its colour and underline.
                Html.fromHtml(
                    """
                            专属小程序版本过低，可能不支持当前功能，请升级版本后查看。<br>也可进入 <font color='#70D0CF'><u>系统小程序</u></font> 预览效果。
                            """.trimIndent()
                )
            }

            else -> {
                super.obtainSpanned()
            }
        }
    }

    override fun onContentClicked(): Boolean {
        return when (classId) {
            1 -> {
                // Opens the mini program for the current session user; returning true marks the
                // content click as handled.
                BuiltinUserWechatAppTool.openSpecial(
                    activity,
                    BundleCompat.index(Session.sSession.userInfo.uuid, true, false, false),
                    "YOUR_WECHAT_MINI_PROGRAM_ID"
                )
                true
            }

            else -> {
                super.onContentClicked()
            }
        }
    }

    override fun onPositive() {
        when (classId) {
            0 -> {
                // SplashSettingAction 2 falls into its refreshUserInfo branch, and that action is
                // what onSaveClick receives.
                activity.onSaveClick(SplashSettingAction(activity, 2))
            }

            1 -> {
                activity.gotoUpdateVersion()
            }

            else -> Unit
        }
    }

    override fun onNegative() {
        // Only the exit dialog reacts to the negative button, which is labelled 退出 there; its
        // positive button (继续编辑) has no handler in onPositive.
        if (classId == 2) {
            activity.finish()
        }
    }

    companion object {

        /**
         * Returns title, message, positive label and negative label in that order. Any classId
         * other than 1 or 2, including 0, gets the save prompt.
         */
        private fun args(classId: Int): Array<String> {
            return when (classId) {
                1 -> {
                    // The title is the parcel's default one.
                    arrayOf(
                        "提示",
                        "",
                        "升级版本",
                        "取消",
                    )
                }

                2 -> {
                    arrayOf(
                        "提示",
                        "退出将无法保存当前设置，是否确认退出？",
                        "继续编辑",
                        "退出",
                    )
                }

                else -> {
                    arrayOf(
                        "请先保存设置",
                        """
        小程序内的开屏效果以已保存内容为准。请先保存当前设置，再前往小程序查看实际效果。
        """.trimIndent(),
                        "保存并去预览",
                        "暂不保存"
                    )
                }
            }
        }
    }
}
