/*
 * Shows a centered notice about setting up a merchant account for online payments, filled in from
 * an SftNoticeParcel that arrives through onDataReceived. getLayoutContent inflates the layout and
 * builds binding. initBaseData and onDataReceived both read binding, so the layout must be created
 * before either runs. The close icon and the settings text share onViewClicked, which may open a
 * web page, may record the current day when the checkbox is ticked, and then dismisses in every
 * case. onDismiss completes the parcel's completer, but only once a parcel has been received.
 */
package com.selmetia.selmetia.pages.wallet.dialog

import android.graphics.Color
import android.text.format.DateFormat
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.lifecycle.internal.SavedStateHandleImpl

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.main.SftNoticeParcel
import com.selmetia.selmetia.tools.permission.PermissionToolLambda1
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8

@Configuration
class WalletSFTNoticeDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    /**
     * Only SftNoticeParcel instances are handled, because onDataReceived, onDismiss and
     * onViewClicked each cast the stored value to that type.
     */
    abstract class Parcel

    /**
     * Stays null until onDataReceived gets a non-null object. While it is null, onDismiss
     * completes nothing and a tap on the settings text opens no page.
     */
    var parcel: Parcel? = null

    /**
     * Lateinit, so any read before getLayoutContent has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SavedStateHandleImpl

    override fun getLayoutContent(layout: FrameLayout): View? {
        val rootView = layoutInflater.inflate(R.layout.dialog_wallet_sft_notice, layout, false)
        // Each required child view is looked up in turn; the last id tried is reported if one is missing.
        var id = R.id.cb_do_not_remind
        val doNotRemind = MathUtils.findChildViewById<CheckBox>(rootView, id)
        if (doNotRemind != null) {
            id = R.id.iv_close
            val close = MathUtils.findChildViewById<ImageView>(rootView, id)
            if (close != null) {
                id = R.id.layout
                // The view with id R.id.layout is only checked for presence and is not passed to
                // binding.
                if (MathUtils.findChildViewById<LinearLayout>(rootView, id) != null) {
                    id = R.id.tv_go_setting
                    val goSetting = MathUtils.findChildViewById<PBTextView>(rootView, id)
                    if (goSetting != null) {
                        id = R.id.tv_sft_tips_1
                        val tipsOne = MathUtils.findChildViewById<TextView>(rootView, id)
                        if (tipsOne != null) {
                            id = R.id.tv_sft_tips_2
                            val tipsTwo = MathUtils.findChildViewById<TextView>(rootView, id)
                            if (tipsTwo != null) {
                                // The cast assumes the inflated layout's root is a RelativeLayout.
                                val relativeLayout = rootView as RelativeLayout
                                binding = SavedStateHandleImpl(relativeLayout, doNotRemind, close, goSetting, tipsOne, tipsTwo)
                                return relativeLayout
                            }
                        }
                    }
                }
            }
        }
        PermissionToolLambda1.fail("Missing required view with ID: " + rootView.resources.getResourceName(id))
        return null
    }

    /**
     * Both the settings text and the close icon go to onViewClicked, which tells them apart by
     * view id.
     */
    override fun initBaseData() {
        (binding.flows as PBTextView).setOnClickListener(::onViewClicked)
        (binding.providers as ImageView).setOnClickListener(::onViewClicked)
    }

    override fun obtainShadow(): Float? {
        return 0.3f
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_update
    }

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun onDataReceived(`object`: Any?) {
        // A null object returns early and leaves both the earlier parcel and the current texts
        // unchanged.
        val parcel = `object` as Parcel?
        if (parcel == null) {
            return
        }
        this.parcel = parcel

        val parcelImpl: SftNoticeParcel = parcel as SftNoticeParcel
        // The first tip text depends on whether is_enable_sys is 0. The second depends on whether
        // the current session user is a VIP, so each of the two texts has two possible wordings.
        val data = parcelImpl.launchData

        (binding.mutableFlows as TextView).text = if (data.is_enable_sys == 0) {
            "根据微信平台规定，在线支付需要设置微信商户，在设置完成前，暂不支持收款。"
        } else {
            "根据微信平台规定，在线支付需要设置微信商户，在设置完成前，无法独立收款。"
        }

        (binding.savedStateProvider as TextView).text = if (Session.sSession.getUserInfo().isVip) {
            "同时，为遵守微信平台风控规定，微信商户收款仅面向VIP会员开放，请在过期后切换为线下收款。"
        } else {
            "同时，为遵守微信平台风控规定，微信商户收款仅面向VIP会员开放，请在开通后再启用商户。"
        }
    }

    override fun onDismiss() {
        parcel?.let {
            val parcelImpl: SftNoticeParcel = parcel as SftNoticeParcel
            parcelImpl.completer.complete()
        }
    }

    fun onViewClicked(view: View) {
        // data is null until a parcel arrives, so a tap on the settings text before then skips
        // opening a page but still dismisses the dialog.
        val data: Selmetia.LaunchData? = parcel?.let {
            val parcelImpl: SftNoticeParcel = parcel as SftNoticeParcel
            parcelImpl.launchData
        }
        if (view.id == R.id.tv_go_setting) {
            if (data != null) {
                // Only status code 3 combined with is_enable_sft 0 leads to the settings path with
                // account_info=1. Any other pair, for example status 3 with is_enable_sft 1, opens
                // the intro path instead.
                val href =
                    if (data.sft_status_code == 3 && data.is_enable_sft == 0) {
                        "/vip/v2/sft/setting?account_info=1"
                    } else {
                        "/vip/v2/sft/intro"
                    }
                WebViewActivity.start(requireActivity(), ParseQS.url(href))
            }
        }
        // This check runs after either button, so the flag is saved whether the user closes the
        // dialog or goes to settings. It is saved under SFT_SHOW_FLAG with the yyyyMMdd pattern,
        // so the stored value changes once per calendar day.
        if ((binding.regular as CheckBox).isChecked) {
            UTF8.save(DateFormat.format("yyyyMMdd", System.currentTimeMillis()), "SFT_SHOW_FLAG")
        }
        dismiss()
    }

}
