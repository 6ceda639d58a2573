/*
 * Shows a centered popover with a person's avatar, name, description, WeChat ID and QR code over a
 * transparent background. getLayoutContent inflates the layout, finds each required view,
 * including three inside the title include, and stores them in binding; if a view is not found it
 * throws a NullPointerException naming that id. onDataReceived, the DataIntent.Listener callback,
 * then fills those views from a Parcel, so binding must be set first. Tapping the QR image or its
 * placeholder runs the parcel's listener and then dismisses the dialog.
 */
package com.selmetia.selmetia.pages.main.fragment.home.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.emoji2.text.MetadataRepo
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.view.GradientTextView
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.storage.UpToken
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.ext.loadAvatar
import component.utilities.ext.loadImageUrl

@Configuration
class WechatPopoverDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    /**
     * Assigned only at the end of getLayoutContent; onDataReceived reads the views back out of it
     * by casting its fields.
     */
    lateinit var binding: MetadataRepo

    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_home_popover_wechat, container, false)
        // missingId always holds the id currently being looked up, so the single throw at the end
        // of the method reports the outer view that was missing.
        var missingId = R.id.iv_wechat_qr_code
        val ivWechatQrCode: ImageView? = MathUtils.findChildViewById(view, missingId)
        if (ivWechatQrCode != null) {
            missingId = R.id.popover_title
            val popoverTitle: View? = MathUtils.findChildViewById(view, missingId)
            if (popoverTitle != null) {
                // 绑定弹窗标题（include）中的子控件
                var titleChildId = R.id.iv_avatar
                // Title children are searched inside the include, not the whole layout, and a miss
                // throws right away using the title's resources, so the outer throw is never
                // reached for them.
                val ivAvatar: ImageView? = MathUtils.findChildViewById(popoverTitle, titleChildId)
                if (ivAvatar == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + popoverTitle.resources.getResourceName(titleChildId)
                    )
                }
                titleChildId = R.id.tv_content
                val tvContent: GradientTextView? = MathUtils.findChildViewById(popoverTitle, titleChildId)
                if (tvContent == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + popoverTitle.resources.getResourceName(titleChildId)
                    )
                }
                titleChildId = R.id.tv_title
                val tvTitle: TextView? = MathUtils.findChildViewById(popoverTitle, titleChildId)
                if (tvTitle == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + popoverTitle.resources.getResourceName(titleChildId)
                    )
                }
                // The result is unused; the cast only checks the include's root type and throws
                // ClassCastException if it is not a ConstraintLayout.
                popoverTitle as ConstraintLayout
                val titleBinding = UpToken(ivAvatar, tvContent, tvTitle, 10.toByte())
                missingId = R.id.tv_wechat_name
                val tvWechatName: TextView? = MathUtils.findChildViewById(view, missingId)
                if (tvWechatName != null) {
                    missingId = R.id.tv_wechat_qr_code_none
                    val tvWechatQrCodeNone: PBTextView? = MathUtils.findChildViewById(view, missingId)
                    if (tvWechatQrCodeNone != null) {
                        // Reached only when all four outer lookups succeeded; the layout root must
                        // be a LinearLayout or the cast throws.
                        val root = view as LinearLayout
                        binding = MetadataRepo(root, ivWechatQrCode, titleBinding, tvWechatName, tvWechatQrCodeNone)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getBackgroundColor(): Int = Color.TRANSPARENT

    override fun obtainShadow(): Float = 0.5625f

    override fun obtainAnimations(): Int = R.style.animations_update

    override fun obtainClickRootDismiss(): Boolean = true

    override fun onDataReceived(data: Any?) {
        // A null payload returns without touching the views; a non-null payload of another type
        // throws ClassCastException.
        val parcel = data as Parcel? ?: return
        val support = parcel.photographer
        ((binding.mEmojiCharArray as UpToken).token as ImageView).loadAvatar(support.avatar_url, support.user_name)
        ((binding.mEmojiCharArray as UpToken).bucket as TextView).text = support.user_name
        ((binding.mEmojiCharArray as UpToken).accessKey as GradientTextView).text = support.description
        // TextUtils.isEmpty is true for null and for an empty string, and then the placeholder is
        // shown and the image hidden. Otherwise the non-null assertion holds and only the image is
        // loaded, leaving the placeholder's visibility as the layout set it.
        if (TextUtils.isEmpty(support.wx_qrcode_url)) {
            (binding.mTypeface as PBTextView).visibility = View.VISIBLE
            (binding.mMetadataList as ImageView).visibility = View.GONE
        } else {
            (binding.mMetadataList as ImageView).loadImageUrl(support.wx_qrcode_url!!, ImageUrlPreset.QR_CODE)
        }
        (binding.mRootNode as TextView).text = String.format("微信号：%s", support.admin_wx)
        (binding.mTypeface as PBTextView).setOnClickListener {
            parcel.listener.run()
            dismiss()
        }
        (binding.mMetadataList as ImageView).setOnClickListener {
            parcel.listener.run()
            dismiss()
        }
    }

    /**
     * Payload for onDataReceived: photographer supplies every text and image shown, and listener
     * runs on a tap of the QR image or the placeholder, before the dialog closes.
     */
    class Parcel(
        val photographer: UserInfo,
        val listener: Runnable
    )
}
