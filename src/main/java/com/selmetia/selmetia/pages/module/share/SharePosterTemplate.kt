/*
 * Builds a share poster for the session's current user. getLayoutContent inflates the poster
 * layout, checks that each required view exists and keeps the found views in binding. initBaseData
 * then fills them with the avatar, the bracketed name, a QR code for the user's id and a header
 * drawable that each subclass picks through headerResId. getLayoutContent must run first, because
 * binding is lateinit and reading it before it is set throws.
 */
package com.selmetia.selmetia.pages.module.share

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.QRCodeView
import com.selmetia.selmetia.view.layout.ZoomLayout
import component.ui.app.fragment.BaseFragment
import org.dranetix.openid.c
import java.util.Locale

abstract class SharePosterTemplate : BaseFragment() {
    lateinit var binding: c

    /**
     * Drawable resource shown as the poster header; each concrete poster supplies its own, such as
     * a black or a white header.
     */
    abstract val headerResId: Int

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_share_poster, null, false)

        // Binds the layout's views; the first one missing is reported by its id
        var id = R.id.iv_avatar
        val ivAvatar = MathUtils.findChildViewById<PBImageView>(view, id)
        if (ivAvatar != null) {
            id = R.id.iv_poster_header
            val ivPosterHeader = MathUtils.findChildViewById<ImageView>(view, id)
            if (ivPosterHeader != null) {
                id = R.id.ll_root_view
                val llRootView = MathUtils.findChildViewById<LinearLayout>(view, id)
                if (llRootView != null) {
                    id = R.id.qv_qrcode
                    val qvQrcode = MathUtils.findChildViewById<QRCodeView>(view, id)
                    if (qvQrcode != null) {
                        id = R.id.tv_down
                        // tv_down, tv_left and tv_right are only checked to exist and are not
                        // kept, so a layout lacking any of them still fails.
                        if (MathUtils.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.tv_left
                            if (MathUtils.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.tv_name
                                val tvName = MathUtils.findChildViewById<TextView>(view, id)
                                if (tvName != null) {
                                    id = R.id.tv_right
                                    if (MathUtils.findChildViewById<TextView>(view, id) != null) {
                                        // The layout's root must be a ZoomLayout, or this cast
                                        // throws ClassCastException instead of the missing-view
                                        // error.
                                        val rootView = view as ZoomLayout
                                        binding = c(
                                            rootView,
                                            ivAvatar,
                                            ivPosterHeader,
                                            llRootView,
                                            qvQrcode,
                                            tvName,
                                            1.toByte()
                                        )

                                        return rootView
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as one lookup returns null; getResourceName turns the numeric id into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The name is wrapped in corner brackets, so Ann shows as 「Ann」; the QR string is the base
     * host followed by the path, and %d needs an integral id, so id 42 ends in user_id=42.
     */
    override fun initBaseData() {
        // The id is formatted with Locale.ROOT, so its digits are always ASCII whatever the device
        // locale.
        val userInfo = Session.sSession.userInfo

        (binding.a as PBImageView).avatar(userInfo.avatar_url, null)
        (binding.e as TextView).text = "「%s」".format(userInfo.name())

        (binding.d as QRCodeView).load(
            "%s/api/p/user/inviteBillQrCode?user_id=%d".format(
                Locale.ROOT,
                "https://wxqrcode.example",
                userInfo.id
            ), true
        )

        (binding.b as ImageView).setImageResource(headerResId)
    }
}
