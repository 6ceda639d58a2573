/*
 * Lets the user attach, replace or remove a QR code image and commit it to the activity carried by
 * the incoming UserInfoParcel. The parcel arrives through onDataReceived, getLayoutContent checks
 * and binds the layout views, and initBaseData wires the buttons, shows the parcel's current QR
 * code and fills in the subtitle text. mQRCode holds the image currently shown, and the commit
 * button hands it to updateDouyin. Each onResume refreshes user or team account data, and the team
 * path calls loadInfo again to rebuild the subtitle.
 */
package com.selmetia.selmetia.pages.user.info.dialog

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Team
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.user.info.UserInfoParcel
import com.selmetia.selmetia.tools.builtin.DouyinDialogDataListener
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.SessionUpdateCallback

import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl

import kotlinx.coroutines.launch

import org.dranetix.com.meizu.flyme.openidsdk.b

@Configuration
class UserInfoEditProfileDouyinDialog :
    BaseFullScreenDialog(),
    DataIntent.Listener {

    /**
     * A null or empty value means no QR code is shown; it is set only in updateQRCode, which keeps
     * the preview, the remove button and this value in step.
     */
    var mQRCode: BeanImage? = null

    /**
     * Read by initBaseData, so onDataReceived must deliver a non-null parcel first; otherwise
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var parcel: UserInfoParcel

    lateinit var binding: b

    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(
            R.layout.dialog_user_info_edit_profile_douyin,
            container,
            false
        )

        // Every view of the layout must be present before the binding is created
        var id = R.id.iv_back
        // As in the chain below, id tracks the last ID looked up, so the thrown message names the
        // first missing view, and the views after it are not checked.
        val ivBack = MathUtils.findChildViewById(view, id) as PBTextView?
        if (ivBack != null) {
            id = R.id.iv_qr_code
            val ivQrCode = MathUtils.findChildViewById(view, id) as AppCompatImageView?
            if (ivQrCode != null) {
                id = R.id.iv_remove_qrcode
                val ivRemoveQrcode = MathUtils.findChildViewById(view, id) as AppCompatImageView?
                if (ivRemoveQrcode != null) {
                    id = R.id.tv_commit
                    val tvCommit = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                    if (tvCommit != null) {
                        id = R.id.tv_dy_sub_title
                        val tvDySubTitle = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                        if (tvDySubTitle != null) {
                            id = R.id.tv_upload
                            val tvUpload = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                            if (tvUpload != null) {
                                // The root must be a LinearLayoutCompat, or this cast throws.
                                val root = view as LinearLayoutCompat
                                binding = b(
                                    root,
                                    ivBack,
                                    ivQrCode,
                                    ivRemoveQrcode,
                                    tvCommit,
                                    tvDySubTitle,
                                    tvUpload
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    }

    override fun initBaseData() {
        // commit
        (binding.d as AppCompatTextView).setOnClickListener {
            // Passes mQRCode as it is at tap time, which is null or empty when no QR code is
            // shown; the dialog closes either way.
            parcel.activity.updateDouyin(mQRCode)
            dismiss()
        }

        // remove qr code
        (binding.c as AppCompatImageView).setOnClickListener {
            val childFragmentManager = childFragmentManager
            // The confirmation dialog is given its listener through DataIntent.post before it is
            // shown, and it is hosted by this dialog's child fragment manager with an empty tag.
            val dataListener = DouyinDialogDataListener(this@UserInfoEditProfileDouyinDialog)
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, dataListener)
            fragment.show(childFragmentManager, "")
        }

        // upload
        (binding.h as AppCompatTextView).setOnClickListener {
            requireActivity().run {
                // requireActivity throws if the dialog is no longer attached to an activity when
                // the button is tapped.
                CommonTextInputActivity.TEMPLATE.start(this, ImageSelectorLaunchParcel(this@UserInfoEditProfileDouyinDialog, 7))
            }
        }

        // back
        (binding.a as PBTextView).setOnClickListener {
            dismiss()
        }
        updateQRCode(parcel.qrcode)
        loadInfo()
    }

    fun loadInfo() {
        // Runs in this fragment's lifecycleScope, so the work is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            val displayVersion = BuiltinUserWechatAppVersionTool.getMinSupportVersion()
            // needSetVersion is true only when a session exists and the user's version check
            // against the minimum fails; with no session, the version suffix is never appended.
            val needSetVersion = Session.sSession.hasSession && !BuiltinUserWechatAppVersionTool.isUserVersionGreatThan(displayVersion)
            (binding.g as AppCompatTextView).setText("绑定后将显示在小程序和个人网址底部${
                    if (needSetVersion) {
                        "（需${displayVersion}以上版本）"
                    } else {
                        ""
                    }
                }")
        }

    }

    override fun obtainAnimations(): Int {
        return R.style.animations_dialog_right_in_right_out
    }


    override fun onDataReceived(data: Any?) {
        // The cast throws ClassCastException for a non-null value of another type; a null payload
        // closes the dialog and leaves parcel unset.
        data as UserInfoParcel?
        if (data == null) {
            dismiss()
            return
        } else {
            this.parcel = data
        }
    }

    override fun onResume() {
        super.onResume()
        // The main team refreshes the user session through a callback; other teams refresh the
        // team account, and only onSuccess is overridden here, so loadInfo runs again only after a
        // successful refresh.
        if (BuiltinTeamHelper.isMain()) {
            Session.sSession.updateUserInfo(SessionUpdateCallback(this, 21))
        } else {
            BuiltinTeamSession.getInstance().updateTeamAccount(object : APIObserver<Team.TeamAccountInfo>() {
                override fun onSuccess(data: Team.TeamAccountInfo) {
                    data as Team.TeamAccountInfo

                    loadInfo()
                }
            })

        }


    }

    fun updateQRCode(image: BeanImage?) {
        this.mQRCode = image

        // A null image, or one whose isEmpty is true, hides the remove button and loads the
        // placeholder drawable; any other image shows the remove button.
        when (image == null || image.isEmpty) {
            true -> {
                (binding.c as AppCompatImageView).isVisible = false
                ImageRequest(
                    Glide.with(this@UserInfoEditProfileDouyinDialog)
                        .asBitmap()
                        .load(R.drawable.img_qrcode_placeholder)
                ).into(binding.b as AppCompatImageView)
            }
            else -> {

                (binding.c as AppCompatImageView).isVisible = true
                when {
                    // A local uri takes priority over serverPath; with no uri, serverPath must be
                    // non-null or the !! throws NullPointerException.
                    image.hasUri() -> {

                        ImageRequest(
                            Glide.with(this@UserInfoEditProfileDouyinDialog)
                                .asBitmap()
                                .load(image.uri)
                        ).into(binding.b as AppCompatImageView)
                    }
                    else -> {
                        (binding.b as AppCompatImageView).loadImageUrl(image.serverPath!!, ImageUrlPreset.QR_CODE)
                    }
                }
            }
        }


    }
}
