/*
 * Shows a centered dialog for choosing an avatar from WeChat or from the photo album, and passes
 * the result back through a Callback that arrives as data. The host should deliver the Callback
 * through onDataReceived before any click, since both flows read parcel. Every click first
 * dismisses the dialog and then runs its flow on the host activity. The WeChat path shows a
 * cancelable progress dialog and asks the Umeng share API for the profile, authorizing first when
 * needed. The album path opens an image selector, crops the first image to a square with a
 * circular overlay, and starts the crop for a result.
 */
package com.selmetia.selmetia.app.start.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.activity.`OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`
import androidx.core.net.toUri
import com.qiniu.android.http.dns.DnsCacheFile
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.app.workbench.sms.SMSDetailsActivity1ExternalSyntheticLambda0
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.config.share.helper.`UMAuthHelper$1` as UMAuthHelper1
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.DialogRegisterChooseAvatarOptionsBinding
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.user.info.UserInfoActivity14
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yalantis.ucrop.UCrop
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import kotlin.text.cacheImage

/**
 * Centered dialog that also implements DataIntent.Listener, so the chooser's Callback reaches it
 * through onDataReceived rather than as a constructor argument.
 */
@Configuration
class RegisterChooseAvatarOptionsDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    // region ======控件======
    lateinit var binding: DialogRegisterChooseAvatarOptionsBinding
    // endregion

    // region ======数据======
    var parcel: Callback? = null

    /**
     * Posted by the register-finish dialog: receives the chosen avatar and, from WeChat, the
     * suggested nickname. phone is only logged.
     */
    abstract class Callback {
        /**
         * Defaults to null, so an implementer that doesn't override it sends a null phone with
         * both choices.
         */
        open val phone: String? = null

        /**
         * Both arguments are nullable, so implementers must handle a missing image or nickname.
         */
        abstract fun onImageSelected(image: BeanImage?, nickname: String?)
    }
    // endregion


    override fun getBackgroundColor(): Int? = Color.TRANSPARENT
    /**
     * Style resource applied as the dialog's enter and exit animation.
     */
    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out

    /**
     * The binding is created here and is lateinit, so initBaseData and the click handlers must run
     * after this call.
     */
    override fun getLayoutContent(container: FrameLayout): View {
        binding = DialogRegisterChooseAvatarOptionsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * All three options share the single onViewClicked dispatcher, which branches on view id.
     */
    override fun initBaseData() {
        binding.tvCancel.setOnClickListener { onViewClicked(it) }
        binding.tvFromWechat.setOnClickListener { onViewClicked(it) }
        binding.tvFromAlbum.setOnClickListener { onViewClicked(it) }
    }

    /**
     * Null clears parcel, and any non-Callback value throws ClassCastException at the cast.
     */
    override fun onDataReceived(data: Any?) {
        parcel = data as Callback?
    }

    override fun onCancel(dialog: DialogInterface) {
    }

    /**
     * The dialog is dismissed before branching, so it closes before either flow starts.
     */
    fun onViewClicked(view: View) {
        dismiss()
        val ctx = requireActivity()
        when (view.id) {
            R.id.tv_from_wechat -> {
                Fi.with("注册-从微信获取头像").data("phone", parcel?.phone).commit()
                // 启动进度
                val progress = CommonProgressDialog()
                progress.defFragmentManager = ctx.supportFragmentManager
                progress.defCancelable = true
                progress.setProgressVisible(true)
                progress.setContent("授权中")
                // 0xFF999999 is opaque grey in ARGB, and toInt() turns the Long literal into the
                // signed Int color.
                progress.setNegative("取消", 0xFF999999.toInt(),
                    `OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`(this, 14))
                progress.show()

                // The sign-in callback holds the progress dialog and this chooser, whose parcel gets
                // the WeChat avatar and nickname.
                val listener = DnsCacheFile(progress, this, 24.toByte())
                val share = UMShareAPI.get(ctx)
                val media = SHARE_MEDIA.WEIXIN
                // Unauthorized accounts go through doOauthVerify with a helper that also gets
                // share and ctx, while authorized ones request platform info directly; both paths
                // end at the same listener.
                if (!share.isAuthorize(ctx, media)) {
                    share.doOauthVerify(ctx, media, UMAuthHelper1(share, ctx, listener))
                } else {
                    share.getPlatformInfo(ctx, media, UserInfoActivity14(listener, 1))
                }
            }
            R.id.tv_from_album -> {
                Fi.with("注册-从相册获取头像").data("phone", parcel?.phone).commit()
                // Throws ClassCastException unless the host activity is a SelmeTiaActivity.
                val that = requireActivity() as SelmeTiaActivity
                CommonTextInputActivity.TEMPLATE.start(that, object : CommonImageSelectorActivity.Parcel() {
                    override fun onCommit(result: ArrayList<BeanImage>) {
                        // Expects at least one selected image, and only the first one is used.
                        val item = result[0]
                        // An image without a uri ends the flow quietly, with no crop and no
                        // callback.
                        val uri = item.uri ?: return
                        val source = uri
                        val target = cacheImage()
                        // 裁剪
                        val opt = ThirdUCropTool.getUCropOptions()
                        // A circular dim overlay with a 1:1 ratio produces a square crop that
                        // previews as a round avatar.
                        opt.setCircleDimmedLayer(true)
                        opt.withAspectRatio(1f, 1f)
                        val intent = UCrop.of(source, target.toUri())
                            .withOptions(opt)
                            .getIntent(that)
                        // The crop result goes to a handler built with this dialog, which still
                        // holds parcel after dismissal.
                        that.startActivityForResult(intent,
                            SMSDetailsActivity1ExternalSyntheticLambda0(2, this@RegisterChooseAvatarOptionsDialog))
                    }
                })
            }
            R.id.tv_cancel -> {
                requireDialog()
            }
        }
    }
}
