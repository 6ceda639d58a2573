/*
 * Shows an order's QR code in a bottom dialog and shares the order over WeChat. The order arrives
 * as a Parcel through onDataReceived, and it must arrive before initBaseData runs. initBaseData
 * builds the QR image URL from codeType, loads two image variants and wires every click. Two rows
 * act as a choice that setSelectedCode toggles, and the choice is stored in useSpecial. The share
 * button reads useSpecial to decide between fetching a poster URL from the server and sharing it
 * as an image, or sharing a mini-program card built from the order fields.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import com.selmetia.selmetia.base.config.share.helper.ShareMode
import android.widget.ImageView
import android.widget.TextView
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppQrPolicyTool
import android.view.View
import android.widget.FrameLayout

import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.ShareResultListener
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.pages.order.setting.OrderSettingDecorateActivity
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.emitter.Emitter

import kotlin.io.domain

import org.dranetix.openid.ToastHelper
import java.util.Locale

@Configuration
class OrderQRCodeShareDialog : BaseBottomDialogFragment(), DataIntent.Listener {
    /**
     * Set in getLayoutContent; initBaseData reads its views by casting them to View, ImageView or
     * TextView as each step needs.
     */
    lateinit var binding: MsgVisitorBinding
    /**
     * Only onDataReceived assigns this; while it is null, initBaseData returns at once and no
     * image or listener is set up.
     */
    var parcel: Parcel? = null
    /**
     * Mirrors the last setSelectedCode argument and is read only when the share button is clicked.
     */
    var useSpecial = false
    /**
     * Stays empty until initBaseData runs, and stays empty for any codeType other than 1, 2 or 3.
     */
    var qrcodeUrl = ""

    /**
     * codeType is narrowed to a Byte, so Int values outside the byte range wrap; for example 257
     * becomes 1 and selects the first URL pattern.
     */
    class Parcel(val detailInfo: OrderDto.OrderDetail, codeType: Int) {
        val codeType = codeType.toByte()
    }

    override fun applyContentInset() = false
    override fun getLayoutContent(layout: FrameLayout): View {
        binding = MsgVisitorBinding.inflate(layoutInflater, layout)!!
        return binding.layoutNewVisitorCount as View
    }

    override fun initBaseData() {
        // A missing parcel, order id or user id ends setup here, leaving the dialog with no images
        // and no click handlers.
        val parcel = this.parcel ?: return
        val detailInfo = parcel.detailInfo
        val codeType = parcel.codeType
        val orderId = detailInfo.id ?: return
        val userId = detailInfo.userId ?: return
        // For example, codeType 2 with userId 5 and orderId 9 gives the getQrCode path ending in
        // user_id=5&order_id=9. Locale.ROOT keeps the %d digits in ASCII. Type 3 keys the URL by
        // serialNum instead of the two ids.
        qrcodeUrl = when (codeType.toInt()) {
            1 -> "%s/api/c/wechatapp/order/getDecoratedQrCode?user_id=%d&order_id=%d".format(Locale.ROOT, "https://wxqrcode.studio.example", userId, orderId)
            2 -> "%s/api/c/wechatapp/order/getQrCode?user_id=%d&order_id=%d".format(Locale.ROOT, "https://wxqrcode.studio.example", userId, orderId)
            3 -> "%s/api/p/order/getWxappQrcodeV3?uuid=%s".format("https://wxqrcode.studio.example", detailInfo.serialNum)
            else -> ""
        }
        // Only these two order state codes reveal the tip that opens the decorate settings (see
        // the tvVisitorTips listener below).
        if (detailInfo.state == 3008 || detailInfo.state == 3009) {
            (binding.tvVisitorTips as View).visibility = View.VISIBLE
        }
        (binding.tvVisitorTipsClose as View).visibility = if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam) View.GONE else View.VISIBLE
        // Appends lite=1 as an extra query parameter; this relies on the URLs for types 1 to 3
        // already containing a '?'. The lite image goes to the plain row, and the full URL goes to
        // the special row.
        ImageRequest(Glide.with(this).asBitmap().load("$qrcodeUrl&lite=1")).into(binding.etVisitorSearch as ImageView)
        ImageRequest(Glide.with(this).asBitmap().load(qrcodeUrl)).into(binding.tvGetVip as ImageView)
        // Without full access the special row is only dimmed and stays clickable; its click shows
        // a CommonDialog instead of selecting it.
        if (!Session.sSession.hasFullAccess) {
            (binding.llVisitorTips as View).apply {
                alpha = 0.3f
            }
        }

        // Non custom/team users always start on the plain code; custom/team users start on
        // whatever share mode the policy callback reports.
        if (!Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam) {
            setSelectedCode(false)
        } else {
            BuiltinUserWechatAppQrPolicyTool.getShareModeCaseA {
                setSelectedCode(it == ShareMode.MINI_PROGRAM_SPECIAL)
            }
        }
        // All three plain-row views share one listener, so tapping any of them selects the plain
        // code.
        val onClickListener = View.OnClickListener { setSelectedCode(false) }
        (binding.llVipTips as View).setOnClickListener(onClickListener)
        (binding.tvVisitorBack as View).setOnClickListener(onClickListener)
        (binding.etVisitorSearch as View).setOnClickListener(onClickListener)
        // The special row proceeds only when requireVip returns true; even then, selection needs
        // full access.
        val onClickListener1 = View.OnClickListener { view: View ->
            if (BundleCompat.requireVip(requireContext(), childFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                if (!Session.sSession.hasFullAccess) {
                    val fragment: BaseDialogFragment = CommonDialog()
                    DataIntent.post(fragment, MarketClearCallback(this))
                    fragment.show(childFragmentManager, "")
                } else {
                    setSelectedCode(true)
                }
            }
        }
        (binding.llVisitorTips as View).setOnClickListener(onClickListener1)
        (binding.tvVisitorSetting as View).setOnClickListener(onClickListener1)
        (binding.tvGetVip as View).setOnClickListener(onClickListener1)
        (binding.tvVisitorHelp as View).setOnClickListener {
            // Special path: requests poster info with 0 and the codeType, then shares the returned
            // image URL. dismiss is called only inside onSuccess.
            if (useSpecial) {
                API.ask(Order::class.java).getWxAppPostUrl(userId, orderId, 0, codeType.toInt())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIObserver<Any>() {
                        override fun onSuccess(response: Any) {
                            // If the dialog is no longer attached when the response arrives,
                            // nothing is shared and nothing is dismissed.
                            val host = this@OrderQRCodeShareDialog.activity ?: return
                            // The response must be an Order.PostInfo; any other type throws
                            // ClassCastException here.
                            val postInfo: Order.PostInfo = response as Order.PostInfo
                            val umeng = UMImage(host, postInfo.url)
                            umeng.setThumb(umeng)
                            // createDialog supplies the CommonDialog shown while sharing, built
                            // with a message and a skip label.
                            Toaster.shareImage(host, SHARE_MEDIA.WEIXIN, umeng, null, object : Emitter(null) {
                                override fun createDialog(): DialogFragment {
                                    val dialog = CommonDialog()
                                    DataIntent.post(dialog, CommonDialog.Parcel(null, "正在分享", null, "跳过"))
                                    return dialog
                                }
                            })
                            dismiss()
                        }
                    })
                return@setOnClickListener
            }
            // Plain path: a missing customer name becomes "" and a missing username leaves an
            // empty slot in the subtitle.
            val name = detailInfo.customerInfo?.name ?: ""
            val toUser = "来自" + (detailInfo.userInfo?.username ?: "") + "的订单"
            // codeType picks the mini-program page and fallback web page. Type 3 uses a fixed
            // title and a page under domain. Any other codeType shares nothing but still
            // dismisses.
            when (codeType.toInt()) {
                1 -> Toaster.shareMin(requireActivity(), name, toUser, detailInfo.coverUrl, "pages/order/gallery?orderId=$orderId", "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fcustomer.studio.example%2Forder%2Fadd%2F$orderId&response_type=code&scope=snsapi_userinfo&state=1#wechat_redirect", ShareResultListener(null, 1))
                2 -> Toaster.shareMin(requireActivity(), name, toUser, detailInfo.coverUrl, "pages/order/details?orderId=$orderId", "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fcustomer.studio.example%2Forder%2Fadd%2F$orderId&response_type=code&scope=snsapi_userinfo&state=1#wechat_redirect", ShareResultListener(null, 1))
                3 -> Toaster.shareMin(requireActivity(), "点击开始选片", toUser, detailInfo.coverUrl, "/pages/select/entry?order_id=$orderId", "$domain/wechatapp/select/$orderId", ShareResultListener(null, 1))
            }
            dismiss()
        }
        (binding.tvNewVisitorCount as View).setOnClickListener { dismiss() }
        (binding.tvVisitorTips as View).setOnClickListener {
            // Opens the decorate settings for this order and closes the dialog.
            requireActivity().startActivity(DataIntent.post(requireActivity(), OrderSettingDecorateActivity::class.java, OrderSettingDecorateActivity.Parcel(orderId)))
            dismiss()
        }
    }


    /**
     * Swaps the two row background colors and moves the check icon to the chosen row. It does not
     * reload either image, so calling it repeatedly only repaints.
     */
    fun setSelectedCode(useSpecial: Boolean) {
        (binding.llVipTips as View).setBackgroundColor(if (useSpecial) -0x1 else -0xa0a0b)
        (binding.llVisitorTips as View).setBackgroundColor(if (useSpecial) -0xa0a0b else -0x1)
        (binding.tvVisitorBack as TextView).setCompoundDrawablesWithIntrinsicBounds(if (useSpecial) 0 else R.drawable.icon_green_check, 0, 0, 0)
        (binding.tvVisitorSetting as TextView).setCompoundDrawablesWithIntrinsicBounds(if (useSpecial) R.drawable.icon_green_check else 0, 0, 0, 0)
        this.useSpecial = useSpecial

    }

    /**
     * Supplies the popup style resource used for the dialog's enter and exit animations.
     */
    override fun obtainAnimations(): Int {
        return R.style.animations_popup_in_drop_out
    }

    /**
     * Null data is ignored and keeps any earlier parcel; non-null data that is not a Parcel throws
     * ClassCastException.
     */
    override fun onDataReceived(data: Any?) {
        val parcel = data as Parcel? ?: return
        this.parcel = parcel
    }

}
