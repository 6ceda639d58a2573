/*
 * Supplies the text, gravity and button actions for a CommonDialog in one of two modes, picked by
 * the constructor. Mode 0 comes from VisitorPasswordSettingActivity and confirms saving a visitor
 * password. Mode 1 comes from VisitorSettingActivity and warns before phone authorisation is
 * enabled. The owner and extra fields are cast according to mode, so each mode only works with the
 * constructor that sets it.
 */
package com.selmetia.selmetia.pages.message.visitor

import android.text.Html
import android.text.Spanned
import android.view.Gravity
import androidx.appcompat.widget.SwitchCompat

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog

import io.socket.parseqs.ParseQS

class VisitorPasswordSettingPrompt : CommonDialog.Parcel {
    private val owner: SelmeTiaActivity
    private val mode: Int
    /**
     * Holds the password in mode 0 and the continue-callback in mode 1.
     */
    private val extra: Any

    constructor(
        activity: VisitorPasswordSettingActivity, password: String
    ) : super("提示", "", "确定", "取消") {
        this.owner = activity
        this.mode = 0
        this.extra = password
    }

    constructor(
        activity: VisitorSettingActivity, lambda: () -> Unit
    ) : super("提示", "", "不开启", "继续开启") {
        this.owner = activity
        this.mode = 1
        this.extra = lambda
    }

    override fun onPositive() {
        when (mode) {
            0 -> {
                val parcel = (owner as VisitorPasswordSettingActivity).parcel
                val password = extra as String
                // Commits the password the activity already validated, then closes that screen.
                parcel.onCommit(password)
                owner.finish()
            }
            1 -> {
                val activity = owner as VisitorSettingActivity
                val binding = activity.binding
                // Positive ("不开启") turns the series phone-auth switch back off.
                activity.setSwitchChecked(binding.mDefaultCheckedBackground as SwitchCompat, false)
            }
        }
    }

    override fun onNegative() {
        when (mode) {
            // Negative ("继续开启") runs the callback supplied by VisitorSettingActivity; mode 0 does
            // nothing here.
            1 -> (extra as () -> Unit)()
        }
    }

    override fun onContentClicked(): Boolean {
        when (mode) {
            // 小程序版本不支持时，点击文案跳转到升级页面
            0 -> {
                val owner = owner as VisitorPasswordSettingActivity
                if (!owner.isWechatMiniAppVersionSupport) owner.gotoUpdateMiniApp()
                return false
            }
            else -> {
                val url = "https://developers.weixin.qq.com/miniprogram/product/#_15-%E7%94%A8%E6%88%B7%E9%9A%90%E7%A7%81%E5%92%8C%E6%95%B0%E6%8D%AE%E8%A7%84%E8%8C%83"
                // Opens the platform rules page named in the dialog's highlighted text.
                ParseQS.openExternal(owner as VisitorSettingActivity, url)
                return false
            }
        }
    }

    override fun obtainGravity(): Int {
        return when (mode) {
            0 -> Gravity.CENTER_VERTICAL
            else -> Gravity.START
        }
    }

    override fun obtainSpanned(): Spanned {
        var result: Spanned
        when (mode) {
            0 -> {
                var content = "开启后，访问小程序首页、客片列表、套系列表时需输入访客密码才可进入查看。"
                // The red upgrade line is appended only when the version check reported no
                // support.
                if (!(this@VisitorPasswordSettingPrompt.owner as VisitorPasswordSettingActivity).isWechatMiniAppVersionSupport) {
                    val spanned = "<font color='#F47175'>* 专属小程序版本过低，<u>请升级版本</u></font>"
                    content += ("\n\n$spanned")
                }
                // Html.fromHtml ignores plain newlines, so each "\n" becomes "<br>"; the
                // blank-line gap turns into "<br><br>".
                result = Html.fromHtml(content.replace("\n".toRegex(), "<br>"))
            }
            else -> {
                var content: String
                content = "手机号授权需遵守<font color='#70D0CF'>《微信小程序平台运营规范》" +
                        "15.用户隐私和数据规范。</font>" +
                        "<br>" +
                        "<br>" +
                        "您当前专享小程序名下存在" +
                        "<font color='#F47175'>违规记录</font>，" +
                        "不建议在非必要场景开启手机授权，避免进一步被微信处罚。"

                // The text already uses <br> tags, so no newline replacement is needed.
                result = Html.fromHtml(content)
            }
        }
        return result
    }
}
