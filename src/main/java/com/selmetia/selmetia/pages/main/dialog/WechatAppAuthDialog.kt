/*
 * Shows a centered notice about mini program certification with a close icon, a settings link and
 * a do-not-remind checkbox. getLayoutContent binds the views, and onDataReceived stores the Parcel
 * and fills the tips text. initBaseData routes both clicks to onViewClicked, which may record the
 * do-not-remind choice and then dismisses. onDismiss completes the Parcel's completer, so a Parcel
 * given here must also be a WxAppNoticeCompleter.
 */
package com.selmetia.selmetia.pages.main.dialog

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.main.WxAppNoticeCompleter
import com.selmetia.selmetia.tools.permission.PermissionToolLambda
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.common.`AutoZone$3`

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8

@Configuration
class WechatAppAuthDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    /**
     * Lateinit: assigned in getLayoutContent only once every lookup succeeds. initBaseData,
     * onDataReceived and onViewClicked all read it.
     */
    lateinit var binding: `AutoZone$3`
    /**
     * Stays null when no payload or a null payload arrives, and onDismiss then does nothing.
     */
    var parcel: Parcel? = null
    /**
     * The views layout and tv_wxapp_tips_2 must exist but are not passed to binding. The root must
     * be a RelativeLayout or the cast throws.
     */
    override fun getLayoutContent(layout: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_wxapp_auth_notice, layout, false)
        // missingId keeps the last ID looked up, so the error names the first view missing from
        // the layout.
        var missingId: Int
        missingId = R.id.cb_do_not_remind
        val doNotRemindBox = MathUtils.findChildViewById(view, missingId) as CheckBox?
        if (doNotRemindBox != null) {
            missingId = R.id.iv_close
            val closeView = MathUtils.findChildViewById(view, missingId) as ImageView?
            if (closeView != null) {
                missingId = R.id.layout
                val layoutView = MathUtils.findChildViewById(view, missingId) as LinearLayout?
                if (layoutView != null) {
                    missingId = R.id.tv_go_setting
                    val goSettingView = MathUtils.findChildViewById(view, missingId) as PBTextView?
                    if (goSettingView != null) {
                        missingId = R.id.tv_wxapp_tips_1
                        val tipsView1 = MathUtils.findChildViewById(view, missingId) as TextView?
                        if (tipsView1 != null) {
                            missingId = R.id.tv_wxapp_tips_2
                            val tipsView2 = MathUtils.findChildViewById(view, missingId) as TextView?
                            if (tipsView2 != null) {
                                val parentView = view as RelativeLayout
                                binding = `AutoZone$3`(
                                    parentView, doNotRemindBox, closeView,
                                    goSettingView, tipsView1, 5
                                )
                                return parentView
                            }
                        }
                    }
                }
            }
        }
        PermissionToolLambda.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun initBaseData() {
        (binding.`val$finalZonesInfo` as PBTextView).setOnClickListener { v: View -> onViewClicked(v) }
        (binding.`val$completeHandler` as ImageView).setOnClickListener { v: View -> onViewClicked(v) }
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_update
    }

    /**
     * A 0.3 shadow dims the screen behind the transparent content background.
     */
    override fun obtainShadow(): Float? {
        return 0.3f
    }

    override fun onDataReceived(data: Any?) {
        // A null payload returns before binding is touched. A non-Parcel payload throws
        // ClassCastException. Html.fromHtml renders the font tag, so the trailing clause shows in
        // #333333.
        parcel = data as Parcel? ?: return
        (binding.`this$0` as TextView).setText(Html.fromHtml("根据微信平台规定，专属小程序需完成认证（年审）及备案。到期未完成年审/备案，将<font color='#333333'>影响小程序分享及访问。</font>"))
    }

    override fun onDismiss() {
        val parcel = parcel
        // Runs on every dismissal path. The cast throws if the Parcel is not also a
        // WxAppNoticeCompleter.
        if (parcel != null) (parcel as WxAppNoticeCompleter).completer.complete()
    }

    /**
     * The close icon and the settings link both land here. Only tv_go_setting opens the web page,
     * and both then apply the checkbox and dismiss.
     */
    fun onViewClicked(view: View) {
        if (view.id == R.id.tv_go_setting) {
            WebViewActivity.start(
                requireActivity(),
                ParseQS.url("/vip/v2/introWxApp")
            )
        }
        // When checked, UTF8.save receives the user's current wx_bind_time and the
        // WXAPP_SHOW_FLAG_NEW string. If it is left unchecked, nothing is saved.
        if ((binding.`val$cacheKey` as CheckBox).isChecked) {
            UTF8.save(
                Session.sSession.userInfo.tb_user_homepage_appends.wx_bind_time,
                "WXAPP_SHOW_FLAG_NEW"
            )
        }
        dismiss()
    }

    /**
     * Callers subclass this type to pass data in, and onDismiss needs the subclass to implement
     * WxAppNoticeCompleter too.
     */
    abstract class Parcel
}
