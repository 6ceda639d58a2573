/*
 * Presents a bottom sheet offering two QR code images for one order and shares the chosen one to
 * WeChat. An order id delivered through onDataReceived is stored in parcel. initBaseData then
 * builds both image URLs from it and the session user id, loads both images and wires the click
 * handlers; without a parcel it stops before any of that. Two groups of views switch the selection
 * through setSelectedCode, which records the choice in useSpecial, and the share handler reads
 * that flag to pick the URL. The special option is preselected only for custom or team VIP users
 * whose homepage appends carry both WeChat fields.
 */
package com.selmetia.selmetia.pages.order.agreement.dialog

import android.widget.ImageView
import android.widget.TextView
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.js.ShareResultListener
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.image.ImageRequest
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import androidx.core.os.BundleCompat
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import java.util.Locale

@Configuration
class OrderAgreementShareDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    class Parcel(val orderId: Int)

    lateinit var binding: MsgVisitorBinding
    lateinit var qrcodeUrl: String
    lateinit var specialQrcodeUrl: String
    /**
     * Holds the current choice; false means qrcodeUrl is shared, true means specialQrcodeUrl.
     */
    var useSpecial = false
    /**
     * Set only by onDataReceived, so it must arrive before initBaseData for the sheet to be set
     * up.
     */
    var parcel: Parcel? = null

    override fun applyContentInset() = false

    override fun getLayoutContent(layout: FrameLayout): View {
        binding = MsgVisitorBinding.inflate(layoutInflater, layout)!!
        return binding.layoutNewVisitorCount as View
    }

    override fun initBaseData() {
        // With no parcel yet, both URL fields stay uninitialized and no listeners are attached, so
        // the layout shows with nothing wired.
        parcel ?: return

        val orderId = parcel!!.orderId
        // Differs from specialQrcodeUrl only by the lite=1 parameter; for example, user 7 and
        // order 42 give user_id=7&order_id=42&lite=1&shareContract=1.
        qrcodeUrl = String.format(
            Locale.ROOT,
            "%s/api/c/wechatapp/order/getQrCode?user_id=%d&order_id=%d&lite=1&shareContract=1",
            "https://wxqrcode.example", Session.sSession.userInfo.id, orderId
        )
        specialQrcodeUrl = String.format(
            Locale.ROOT,
            "%s/api/c/wechatapp/order/getQrCode?user_id=%d&order_id=%d&shareContract=1",
            "https://wxqrcode.example", Session.sSession.userInfo.id, orderId
        )

        (binding.tvVisitorTipsClose as View).visibility =
            if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam) View.GONE else View.VISIBLE

        val appends = Session.sSession.userInfo.tb_user_homepage_appends
        // If either WeChat field is empty, the special option's group is dimmed, but its click
        // handler below is still attached.
        if (TextUtils.isEmpty(appends.wx_release_time) || TextUtils.isEmpty(appends.wx_authorizer_appid)) {
            (binding.llVisitorTips as View).alpha = 0.3f
        }

        // True only when the user is a custom or team VIP and both WeChat fields are non-empty;
        // every other case starts on the regular code.
        val appends1 = Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam &&
            Session.sSession.userInfo.tb_user_homepage_appends.let {
                !TextUtils.isEmpty(it.wx_release_time) && !TextUtils.isEmpty(it.wx_authorizer_appid)
            }
        setSelectedCode(appends1)

        // Each image view shows its own code, and tapping the image also selects it through the
        // listeners below.
        ImageRequest(Glide.with(this).asBitmap().load(qrcodeUrl)).into(binding.etVisitorSearch as ImageView)
        ImageRequest(Glide.with(this).asBitmap().load(specialQrcodeUrl)).into(binding.tvGetVip as ImageView)

        View.OnClickListener {
            setSelectedCode(false)
        }.let {
            (binding.llVipTips as View).setOnClickListener(it)
            (binding.tvVisitorBack as View).setOnClickListener(it)
            (binding.etVisitorSearch as View).setOnClickListener(it)
        }

        View.OnClickListener {
            // Selection moves to the special code only when the requireVip check returns true;
            // otherwise the current choice is kept.
            if (BundleCompat.requireVip(requireContext(), childFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                setSelectedCode(true)
            }
        }.let {
            (binding.llVisitorTips as View).setOnClickListener(it)
            (binding.tvVisitorSetting as View).setOnClickListener(it)
            (binding.tvGetVip as View).setOnClickListener(it)
        }

        (binding.tvVisitorHelp as View).setOnClickListener {
            // Reads the flag last written by setSelectedCode, so the shared image follows the
            // current selection.
            val url = if (useSpecial) specialQrcodeUrl else qrcodeUrl
            // The image is set as its own thumbnail.
            val upImage = UMImage(requireActivity(), url).apply {
                setThumb(this)
            }
            Toaster.shareImage(
                requireActivity(),
                SHARE_MEDIA.WEIXIN,
                upImage,
                null,
                ShareResultListener(null, 1)
            )
            // The sheet closes right after the share starts, without waiting for
            // ShareResultListener.
            dismiss()
        }

        (binding.tvNewVisitorCount as View).setOnClickListener { dismiss() }
    }

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    override fun onDataReceived(data: Any?) {
        // A null payload returns early and keeps any parcel received before.
        parcel = data as Parcel? ?: return
    }

    // Highlights the chosen QR code option and remembers it for sharing.
    fun setSelectedCode(useSpecial: Boolean) {
        (binding.llVipTips as View).setBackgroundColor(if (useSpecial) Color.WHITE else 0xFFF5F5F5.toInt())
        (binding.llVisitorTips as View).setBackgroundColor(if (!useSpecial) Color.WHITE else 0xFFF5F5F5.toInt())
        (binding.tvVisitorBack as TextView).setCompoundDrawablesWithIntrinsicBounds(
            if (useSpecial) 0 else R.drawable.icon_green_check, 0, 0, 0
        )
        (binding.tvVisitorSetting as TextView).setCompoundDrawablesWithIntrinsicBounds(
            if (useSpecial) R.drawable.icon_green_check else 0, 0, 0, 0
        )
        // Written after the views are updated; only the share click reads it.
        this.useSpecial = useSpecial
    }
}
