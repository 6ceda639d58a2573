/*
 * A full-screen dialog for editing an account's WeChat ID and QR code image, shown on the main
 * account or a sub-account depending on BuiltinTeamHelper.isMain(). The host passes a Parcel
 * through onDataReceived, and initBaseData copies its values into mWechat and mQRCode. The user
 * edits these working copies through the image selector, the text input screen and a remove-image
 * confirmation. Commit either hands them straight back through Parcel.onCommit or first sends them
 * to the server, depending on withUpdate. loadInfo redraws the binding and ID labels from the
 * current session, and onResume re-fetches the session before calling it.
 */
package com.selmetia.selmetia.pages.user.info.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.SimpleTextInputParcel
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.api.server.Team
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.user.info.UserInfoActivity8
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.AbsUploader
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.utils.MD5
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.io.domain
import org.dranetix.openid.a

@Configuration
class UserInfoEditProfileWechatDialog : BaseFullScreenDialog(), DataIntent.Listener {
    /**
     * Carries the starting values into the dialog and receives the result. When withUpdate is
     * false, the commit button never calls the server; it only passes the edited values to
     * onCommit.
     */
    abstract class Parcel(
        /**
         * 原始微信号
         */
        val wechat: String?,
        /**
         * 原始二维码
         */
        val qrcode: BeanImage?,
        /**
         * 当前接口响应的请求会修改微信号
         */
        val withUpdate: Boolean) {

        /**
         * 若没有调用更新接口，则回调会携带wechat与qrcode
         */
        abstract fun onCommit(qrcode: BeanImage?, newWechat: String?)

    }

    /**
     * Set only in onDataReceived. Reading it in initBaseData before that point throws, because it
     * is lateinit.
     */
    lateinit var parcel: Parcel

    /**
     * Working copies of the WeChat ID and QR image that the dialog edits and that commit returns
     * to the parcel. The back button dismisses without calling onCommit, so any edits are dropped.
     */
    var mWechat: String? = null
    var mQRCode: BeanImage? = null


    override fun obtainAnimations() = R.style.animations_dialog_right_in_right_out

    override fun onDataReceived(data: Any?) {
        // A null payload dismisses the dialog and leaves parcel unset. A payload of another type
        // fails the cast with an exception rather than reaching the fallback.
        parcel = data as Parcel? ?: kotlin.run {
            dismiss()
            return
        }

    }

    /**
     * Assigned in getLayoutContent, and every later method reads views through it.
     */
    lateinit var binding: MsgVisitorBinding
    /**
     * Each findChildViewById result that is not stored is still checked, so a layout missing that
     * view fails here rather than later.
     */
    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_user_info_edit_profile_wechat, container, false)
        // Looks up every required view; id holds the one that was not found
        var id = R.id.cl_wx
        run bind@{
            val clWx = MathUtils.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.cl_wx_msg
            val clWxMsg = MathUtils.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.iv_back
            val ivBack = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@bind
            id = R.id.iv_msg_icon
            MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_qr_code
            val ivQrCode = MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_remove_qrcode
            val ivRemoveQrcode = MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_wechat_notice_tip
            MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_wx_icon
            MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.ll_wechat_notice_title
            val llWechatNoticeTitle = MathUtils.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            id = R.id.tv_commit
            val tvCommit = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_msg_status
            val tvMsgStatus = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_msg_sub_title
            MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_msg_title
            val tvMsgTitle = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_upload
            val tvUpload = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_wx_status
            val tvWxStatus = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_wx_sub_title
            MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_wx_title
            MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            // The layout root must be a LinearLayoutCompat, or this cast throws.
            val root = view as LinearLayoutCompat
            binding = MsgVisitorBinding(root, clWx, clWxMsg, ivBack, ivQrCode, ivRemoveQrcode,
                llWechatNoticeTitle, tvCommit, tvMsgStatus, tvMsgTitle, tvUpload, tvWxStatus)
            return root
        }
        // Reached only when a lookup above returned null and left the bind block early. The
        // message names the last id assigned.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }


    override fun initBaseData() {
        (binding.tvVisitorHelp as AppCompatTextView).setOnClickListener {
            // Shared finish step: report the current copies to the parcel, then close. On the
            // server paths, action is handed on rather than run here.
            val action = {
                parcel.onCommit(mQRCode, mWechat)
                dismiss()
            }
            if (parcel.withUpdate) {
                // mQRCode is a mutable property, so Kotlin cannot smart-cast it after the null
                // check, hence the !! operators.
                if (mQRCode == null || mQRCode!!.isEmpty()) {
                    // With no image to upload, only the user-info fields are sent: admin_wx
                    // carries mWechat, and wx_qrcode_url is sent as an empty value.
                    modifyUserInfo(mapOf(
                        "admin_wx" to mWechat,
                        "wx_qrcode_url" to ""), action)
                } else {
                    // With an image present, it is uploaded as a USER_QRCODE image. The finish
                    // step and the fragment manager are passed to the UserInfoActivity8 given to
                    // start().
                    val uploader: AbsUploader = UploadTool.newImageUploader(
                        requireContext(),
                        ImageSource.USER_QRCODE,
                        null,
                        null)
                    uploader.add(mQRCode!!)
                    uploader.start(UserInfoActivity8(this, action, childFragmentManager))
                }
            } else {
                action()
            }
        }
        (binding.llVisitorTips as AppCompatImageView).setOnClickListener {
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, object : CommonDialog.Parcel("确认删除图片吗？") {
                override fun onPositive() {
                    // Removal only changes the local copy and the preview; nothing reaches the
                    // server until commit.
                    updateQRCode(null)
                }
            })
            fragment.show(childFragmentManager, "")
        }
        (binding.tvNewVisitorCount as AppCompatTextView).setOnClickListener {
            CommonImageSelectorActivity.start(requireActivity(), ImageSelectorLaunchParcel(this))
        }
        (binding.etVisitorSearch as ConstraintLayout).setOnClickListener {
            val context: Context = requireActivity()
            context.startActivity(DataIntent.post(context, CommonTextInputActivity::class.java,
                SimpleTextInputParcel(this)))
        }
        (binding.layoutNewVisitorCount as ConstraintLayout).setOnClickListener {
            // Bound accounts get a confirmation dialog before unbinding. Unbound ones go to
            // MD5.bindWechat with an empty callback, so nothing in this branch redraws the labels.
            if (isWxBind()) {
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, object : CommonDialog.Parcel(
                    "解除绑定",
                    "解除绑定后，将无法使用该微信登录和接收通知，是否确认解绑？",
                    "解绑",
                    "取消"
                ) {
                    override fun onPositive() {
                        API.ask(Account::class.java).unbindWx()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : APIObserver<Any>() {
                                override fun onSuccess(data: Any) {
                                    a.show("解绑成功")
                                    // onResume re-requests the session data and redraws the labels
                                    // once that request succeeds, so the label changes from bound
                                    // to unbound.
                                    onResume()
                                }
                            })
                    }
                })
                fragment.show(childFragmentManager, "")
            } else {
                MD5.bindWechat(requireActivity(), lifecycleScope) { }
            }
        }
        (binding.tvGetVip as PBTextView).setOnClickListener {
            dismiss()
        }
        (binding.tvVisitorBack as LinearLayoutCompat).setOnClickListener {
            // Opens a fixed article page under domain in the in-app web view.
            WebViewActivity.start(requireActivity(), "$domain/post/?article_id=455")

        }

        // loadInfo reads mWechat, so mWechat must be set before loadInfo is called.
        updateQRCode(parcel.qrcode)
        mWechat = parcel.wechat
        loadInfo()
    }

    fun loadInfo() {
        // The main account reads from the session's user info, and a sub-account from the team
        // session. isWxBind makes the same choice.
        val nickName = if (BuiltinTeamHelper.isMain()) {
            Session.sSession.userInfo.tb_wx_photographer.nickname
        } else {
            BuiltinTeamSession.getInstance()
                .mTeamAccountInfo.tb_wx_photographer.nickname
        }
        val isBind = isWxBind()
        (binding.tvVisitorSetting as AppCompatTextView).text = if (isBind) {
            // A bound account with an empty nickname shows "已绑定" instead of a blank label.
            nickName.takeIf { it.isNotEmpty() }?: "已绑定"
        } else {
            "未绑定"
        }
        // The colour follows the binding state. An unbound account shows "未绑定" in the
        // highlight colour 0xFFF47175.
        (binding.tvVisitorSetting as AppCompatTextView).setTextColor(if(!isBind) 0xFFF47175.toInt() else 0xFF999999.toInt())
        (binding.tvVisitorTipsClose as AppCompatTextView).text = if(BuiltinTeamHelper.isMain()) "绑定微信" else "子账号绑定微信"
        (binding.tvVisitorTips as AppCompatTextView).text = if(TextUtils.isEmpty(mWechat)) "未设置" else mWechat
        (binding.tvVisitorTips as AppCompatTextView).setTextColor(if(TextUtils.isEmpty(mWechat)) 0xFFF47175.toInt() else 0xFF999999.toInt())

    }

    override fun onResume() {
        super.onResume()
        // Refreshes whichever account is active, then redraws the labels. Only success is handled
        // here.
        if(BuiltinTeamHelper.isMain()) {
            Session.sSession.updateUserInfo(object : APIObserver<UserInfo>() {
                override fun onSuccess(data: UserInfo) {
                    loadInfo()
                }
            })
        } else {
            BuiltinTeamSession.getInstance().updateTeamAccount(object : APIObserver<Team.TeamAccountInfo>() {

                override fun onSuccess(data: Team.TeamAccountInfo) {
                    loadInfo()
                }

            })
        }
    }



    /**
     * Always records the image first, then updates the preview. An empty or absent image hides the
     * removal control and shows the placeholder. An image with a uri loads from that uri, and any
     * other image loads its serverPath with the QR_CODE preset.
     */
    fun updateQRCode(qrcode: BeanImage?) {
        this.mQRCode = qrcode
        if (qrcode == null || qrcode.isEmpty()) {
            (binding.llVisitorTips as AppCompatImageView).isVisible = false
            ImageRequest(Glide.with(this)
                .asBitmap()
                .load(R.drawable.img_qrcode_placeholder))
                .into(binding.llVipTips as AppCompatImageView)
        } else {
            (binding.llVisitorTips as AppCompatImageView).isVisible = true
            if (qrcode.hasUri()) {
                ImageRequest(Glide.with(this)
                    .asBitmap()
                    .load(qrcode.uri))
                    .into(binding.llVipTips as AppCompatImageView)
            } else {
                (binding.llVipTips as AppCompatImageView).loadImageUrl(qrcode.serverPath, ImageUrlPreset.QR_CODE)
            }
        }
    }

    /**
     * Shows a progress dialog that the user cannot cancel, then sends the map through the User
     * API. Both the callback and the dialog go to OrderDetailObserver, which receives the result
     * on the main thread.
     */
    fun modifyUserInfo(
        map: Map<String, String?>,
        callback: () -> Unit
    ) {
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = childFragmentManager
        dialog.defCancelable = false
        dialog.setProgressVisible(true)
        dialog.setFullDialog(false)
        dialog.show()

        API.ask(User::class.java)
            .modifyUserInfo(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                OrderDetailObserver(
                    callback,
                    dialog
                )
            )
    }

    companion object {
        @JvmStatic
        fun isWxBind(): Boolean {
            return if(BuiltinTeamHelper.isMain()){
                Session.sSession.userInfo.tb_wx_photographer.id != 0
            }else{
               BuiltinTeamSession.getInstance().mTeamAccountInfo.tb_wx_photographer.id != 0
            }
        }
    }
}
