/*
 * A full-screen dialog that finishes a phone registration: it collects a nickname and an optional
 * avatar, calls the Account registerFinish endpoint, and on success signs in by phone. The sign-up
 * data arrives as a Parcel through onDataReceived, and clicks and registration do nothing until it
 * is set. getLayoutContent assigns the lateinit binding, so it must run before initBaseData or any
 * click. An avatar can come from the avatar chooser or from a WeChat sign-in, and is kept in
 * uploadedAvatar. When the user finishes, the dialog either registers with a fixed default avatar
 * URL or uploads the kept image first.
 */
package com.selmetia.selmetia.app.start.init

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.necer.painter.NumBackground
import com.qiniu.android.http.dns.DnsCacheFile
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.start.fragment.RegisterChooseAvatarOptionsDialog
import com.selmetia.selmetia.app.team.SimpleTextEditorActivity1
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.config.share.helper.`UMAuthHelper$1` as UMAuthHelper1
import com.selmetia.selmetia.base.js.PBJSInterface2
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.user.info.UserInfoActivity14
import com.selmetia.selmetia.pages.user.info.UserInfoActivity8
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import org.dranetix.openid.a as ToastHelper
import org.dranetix.com.meizu.flyme.openidsdk.b as RegisterFinishBinding

@Configuration
class RegisterFinishDialog : BaseFullScreenDialog(), DataIntent.Listener {
    /**
     * Assigned only in getLayoutContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RegisterFinishBinding

    /**
     * Null until onDataReceived runs; while it is null, onViewClicked ignores every click and
     * registerFinish returns at once.
     */
    var parcel: Parcel? = null
    /**
     * Null means the finish action registers with the default avatar URL instead of uploading.
     */
    var uploadedAvatar: BeanImage? = null

    /**
     * A nickname counts only if it has a character other than a plain space: "  " fails because
     * removing spaces leaves it empty, while " a" passes, and so does a lone tab, since only
     * spaces are stripped. Besides returning the result, it recolors a PBTextView in the binding:
     * primary color when the nickname is valid, grey when it is not.
     */
    fun checkNickname(): Boolean {
        val nickname = (binding.b as EditText).text?.toString() ?: ""
        return if (nickname.isNotEmpty() && nickname.replace(" ", "").isNotEmpty()) {
            (binding.a as PBTextView).setBgColor(requireContext().getColor(R.color.colorPrimary))
            true
        } else {
            (binding.a as PBTextView).setBgColor(0xe6cacaca.toInt())
            false
        }
    }

    override fun getBackgroundColor(): Int? = Color.WHITE

    /**
     * Looks up six child views in a fixed order and builds the binding only when all are found;
     * the inflated root must be a LinearLayout or the cast throws ClassCastException.
     */
    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_register_finish, parent, false)
        // Every child view is required; the id of the first missing one is reported
        var id = R.id.action_register_finish
        val actionRegisterFinish = ViewBindings.findChildViewById<PBTextView>(view, id)
        if (actionRegisterFinish != null) {
            id = R.id.edt_nickname
            val edtNickname = ViewBindings.findChildViewById<EditText>(view, id)
            if (edtNickname != null) {
                id = R.id.iv_avatar
                val ivAvatar = ViewBindings.findChildViewById<PBImageView>(view, id)
                if (ivAvatar != null) {
                    id = R.id.tv_camera
                    val tvCamera = ViewBindings.findChildViewById<PBTextView>(view, id)
                    if (tvCamera != null) {
                        id = R.id.tv_get_avatar_by_wechat
                        val tvGetAvatarByWechat = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvGetAvatarByWechat != null) {
                            id = R.id.tv_user_protocol
                            val tvUserProtocol = ViewBindings.findChildViewById<PBTextView>(view, id)
                            if (tvUserProtocol != null) {
                                val root = view as LinearLayout
                                binding = RegisterFinishBinding(
                                    root, actionRegisterFinish, edtNickname, ivAvatar,
                                    tvCamera, tvGetAvatarByWechat, tvUserProtocol
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id that was looked up, so the message names the first view that
        // was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Adds the text-change listener and sends clicks on five views to onViewClicked; it depends on
     * binding already being set.
     */
    override fun initBaseData() {
        (binding.b as EditText).addTextChangedListener(SimpleTextEditorActivity1(1, this))
        (binding.d as PBTextView).setOnClickListener { onViewClicked(it) }
        (binding.c as PBImageView).setOnClickListener { onViewClicked(it) }
        (binding.a as PBTextView).setOnClickListener { onViewClicked(it) }
        (binding.h as PBTextView).setOnClickListener { onViewClicked(it) }
        (binding.g as TextView).setOnClickListener { onViewClicked(it) }
    }

    /**
     * Stores the image even when it is null and hides a PBTextView. It then re-runs checkNickname
     * to refresh the background color, although that check looks only at the nickname.
     */
    fun loadAvatar(image: BeanImage?) {
        uploadedAvatar = image
        (binding.c as PBImageView).avatar(image)
        (binding.d as PBTextView).visibility = View.GONE
        checkNickname()
    }

    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out

    override fun obtainShadow(): Float? = 0f

    /**
     * The cast is unchecked: data that is not a Parcel throws ClassCastException, and null clears
     * the current parcel.
     */
    override fun onDataReceived(data: Any?) {
        parcel = data as Parcel?
    }

    /**
     * Dispatches on the clicked view's id, and each branch first logs an event through Fi with the
     * phone number.
     */
    fun onViewClicked(view: View) {
        parcel?.let { data ->
            val phone = data.phone
            when (view.id) {
                R.id.tv_camera, R.id.iv_avatar -> {
                    Fi.with("注册页-上传头像")
                        .data("phone", phone)
                        .commit()
                    val manager = childFragmentManager
                    val fragment = RegisterChooseAvatarOptionsDialog()
                    // The callback goes to the chooser through DataIntent.post before the chooser
                    // is shown. On a selection it loads the image and fills in the nickname only
                    // when the field is empty and the supplied nickname is not, so text the user
                    // typed is never overwritten.
                    DataIntent.post(fragment, object : RegisterChooseAvatarOptionsDialog.Callback() {
                        override fun onImageSelected(image: BeanImage?, nickname: String?) {
                            loadAvatar(image)
                            if ((binding.b as EditText).length() == 0) {
                                if (!TextUtils.isEmpty(nickname)) {
                                    (binding.b as EditText).setText(nickname)
                                    return
                                }
                            }
                        }
                    })
                    fragment.show(manager, "")
                }
                R.id.action_register_finish -> {
                    Fi.with("注册页-注册")
                        .data("phone", phone)
                        .data("nickname", (binding.b as EditText).text)
                        .data("avatar", uploadedAvatar != null)
                        .commit()
                    // If the nickname is invalid, no request is made and only a message is shown;
                    // otherwise the default URL is used when no avatar was picked, and the picked
                    // image is uploaded when one was.
                    if (checkNickname()) {
                        val image = uploadedAvatar
                        if (image == null) {
                            //使用默认头像
                            Fi.with("注册页-上传头像页面-使用默认头像")
                                .data("avatar", "https://static.cdn.example/avatar/1.png")
                                .commit()
                            registerFinish("https://static.cdn.example/avatar/1.png")
                        } else {
                            // Builds a single-image uploader for the USER_AVATAR source; the
                            // upload result goes to UserInfoActivity8 together with the image,
                            // this dialog and the child fragment manager.
                            val uploader = UploadTool.newImageUploader(
                                requireContext(), ImageSource.USER_AVATAR, null, null
                            )
                            uploader.add(image)
                            uploader.start(UserInfoActivity8(image, this, childFragmentManager))
                        }
                    } else {
                        ToastHelper.show("请上传头像并输入昵称")
                    }
                }
                R.id.tv_user_protocol -> {
                    Fi.commit("注册页-用户协议")
                    WebViewActivity.start(
                        requireActivity(), "用户协议", ParseQS.url("/rule"), false
                    )
                }
                R.id.tv_get_avatar_by_wechat -> {
                    Fi.with("注册页-从微信获取头像")
                        .data("phone", phone)
                        .commit()
                    val manager = childFragmentManager
                    // Unlike the registration progress dialog, this one can be cancelled.
                    val dialog = CommonProgressDialog()
                    dialog.defFragmentManager = manager
                    dialog.defCancelable = true
                    dialog.setProgressVisible(true)
                    dialog.setContent("授权中")
                    dialog.setNegative()
                    dialog.show()
                    val activity = requireActivity()
                    // The sign-in callback holds the progress dialog and this dialog, which takes
                    // the WeChat avatar and nickname.
                    val listener = DnsCacheFile(
                        dialog,
                        this@RegisterFinishDialog,
                        18.toByte()
                    )
                    val media = SHARE_MEDIA.WEIXIN
                    val shareAPI = UMShareAPI.get(activity)
                    // When the app already holds WeChat authorization it asks for the profile
                    // directly; otherwise it runs OAuth verification first. Both paths end in the
                    // same DnsCacheFile listener.
                    if (shareAPI.isAuthorize(activity, media)) {
                        shareAPI.getPlatformInfo(activity, media, UserInfoActivity14(listener, 1))
                    } else {
                        shareAPI.doOauthVerify(activity, media, UMAuthHelper1(shareAPI, activity, listener))
                    }
                }
            }
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then sends the parcel's phone, password,
     * auth code, identity and area code, a fixed 1, the avatar, the current nickname text and
     * NumBackground's mAlphaColor. Results are observed on the main thread.
     */
    fun registerFinish(avatar: String) {
        val parcel = this.parcel ?: return
        val manager = childFragmentManager
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = manager
        dialog.defCancelable = false
        dialog.setTitle("提示")
        dialog.setProgressVisible(true)
        dialog.setContent("正在上传头像")
        dialog.setNegative()
        dialog.show()
        val api = API.ask(Account::class.java)
        api.registerFinish(parcel.phone, parcel.password, parcel.authCode, parcel.identity, 1,
            parcel.areaCode, avatar, (binding.b as EditText).text.toString(), NumBackground.getInstance().mAlphaColor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Any>() {

                // The response counts as discarded once the progress dialog has been dismissed or
                // this fragment is detached.
                override fun discarded(): Boolean = dialog.isDismiss || this@RegisterFinishDialog.isDetached

                // Dismisses the progress dialog and shows the server's message.
                override fun onFailure(msg: String) {
                    Fi.with("注册页-注册失败")
                        .data("msg", msg)
                        .data("phone", parcel.phone)
                        .commit()
                    dialog.dismiss()
                    ToastHelper.show(msg)
                }

                // Logs in with the same phone, password and area code, and hands the login result
                // to PBJSInterface2 with this dialog and the parcel.
                override fun onSuccess(response: Any) {
                    Fi.with("注册页-注册成功")
                        .data("phone", parcel.phone)
                        .commit()
                    Session.sSession.loginByPhone(parcel.phone, parcel.password, parcel.areaCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PBJSInterface2(this@RegisterFinishDialog, parcel, 4, false))

                }

            })
    }

    /**
     * Carries the earlier registration step's inputs; only areaCode is non-null, and the other
     * strings may be null.
     */
    class Parcel(
        val identity: Int, val phone: String?, val password: String?, val authCode: String?, val areaCode: String
    )

}
