/*
 * Builds a poster from one work record by filling optional title, description, image, count, date,
 * author, logo and QR views. bindView looks up the views first, and initView then fills only the
 * ones that exist. Each text or image value is read through get with a key such as "title" or
 * "image2", falling back to the work's own data. onEditViewClick lets the user replace a value,
 * stores it with save under that same key, and updates the view. Subclasses choose the layout and
 * can override any of the open init helpers or the onImageChanged hook.
 */
package com.selmetia.selmetia.app.poster.work.template

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.app.poster.PosterTemplate
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity
import com.selmetia.selmetia.app.poster.common.PosterQRCodeDownloadFragment
import com.selmetia.selmetia.app.team.CommonConfirmParcel
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.poster.common.dialog.PosterTextEditorDialog
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.view.QRCodeView

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

import io.socket.utf8.UTF8

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.io.miniProgramCode

/**
 * 海报页.模板.基类.
 */
abstract class WorkPosterTemplate(width: Int, height: Int, @JvmField val mListener: WorkPosterActivity) :
    PosterTemplate(width, height) {

    /**
     * Every view field is nullable because a layout need not contain each id; each use in initView
     * goes through ?. so a missing view is skipped.
     */
    @JvmField var mTvTitle: TextView? = null
    @JvmField var mTvDescription: TextView? = null
    @JvmField var mIvImage0: ImageView? = null
    @JvmField var mIvImage1: ImageView? = null
    @JvmField var mIvImage2: ImageView? = null
    @JvmField var mIvImage3: ImageView? = null
    @JvmField var mQrCode: QRCodeView? = null
    @JvmField var mQrInfo: TextView? = null
    @JvmField var mTvCount: TextView? = null
    @JvmField var mTvDate: TextView? = null
    @JvmField var mIvAvatar: ImageView? = null
    @JvmField var mTvName: TextView? = null
    @JvmField var mIvLogo: ImageView? = null

    /**
     * Must run before initView: initView only fills fields set here, and a field still null after
     * findViewById is left alone.
     */
    override fun bindView(view: View) {
        mTvTitle = view.findViewById(R.id.tv_title)
        mTvDescription = view.findViewById(R.id.tv_description)
        mIvImage0 = view.findViewById(R.id.iv_image_0)
        mIvImage1 = view.findViewById(R.id.iv_image_1)
        mIvImage2 = view.findViewById(R.id.iv_image_2)
        mIvImage3 = view.findViewById(R.id.iv_image_3)
        mQrCode = view.findViewById(R.id.qr_code)
        mQrInfo = view.findViewById(R.id.qr_info)
        mTvCount = view.findViewById(R.id.tv_count)
        mTvDate = view.findViewById(R.id.tv_date)
        mIvAvatar = view.findViewById(R.id.iv_avatar)
        mTvName = view.findViewById(R.id.tv_name)
        mIvLogo = view.findViewById(R.id.iv_logo)
    }

    /**
     * Author avatar and name come from the signed-in session user, not from the WorkInfo, while
     * the other content comes from the work record.
     */
    open fun initView(view: View, info: WorkInfo, type: QrCodeType?) {
        mTvTitle?.apply {
            // "title" is the same key onEditViewClick saves an edited title under, so get can
            // return the edited text in place of info.title.
            text = get("title", info.title)
        }

        mTvDescription?.apply {
            // The third argument is a fixed fallback sentence handed to UTF8.setTextOrDefault
            // along with the stored or original description.
            UTF8.setTextOrDefault(
                this,
                get("description", info.description()),
                "像漫步海冰沙滩时每一个袭来的浪花都与众不同"
            )
        }

        // Slots 0 to 3 map to indexes in info.images(); initWorkImage handles an index past the
        // list's end.
        mIvImage0?.apply {
            initWorkImage(this, info.images(), 0)
        }

        mIvImage1?.apply {
            initWorkImage(this, info.images(), 1)
        }

        mIvImage2?.apply {
            initWorkImage(this, info.images(), 2)
        }

        mIvImage3?.apply {
            initWorkImage(this, info.images(), 3)
        }

        // Passes the full image count, even if the layout has fewer image slots, for example 7 for
        // a work with 7 images.
        mTvCount?.apply {
            initWorkImageCount(type, this, info.images().size)
        }

        mTvDate?.apply {
            // The date shown is the work's createdAt, parsed by DateUtils2.parse before
            // formatting.
            initWorkDate(this, DateUtils2.parse(info.createdAt))
        }

        mIvAvatar?.apply {
            initAuthorAvatar(this, Session.sSession.userInfo.avatar_url)
        }

        mTvName?.apply {
            initAuthorName(this, Session.sSession.userInfo.user_name)
        }

        mQrCode?.apply {
            initWorkQrCode(type, this, info)
            // The click action depends on type, which this listener captures when initView runs.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val activity = mListener
                    // A WeChat code with no stored wx_qrcode_url cannot be downloaded, so a
                    // confirm dialog is shown in place of the download fragment.
                    if (type === QrCodeType.WeChatCode &&
                        TextUtils.isEmpty(Session.sSession.userInfo.wx_qrcode_url)
                    ) {
                        CommonDialog.show(
                            activity.supportFragmentManager,
                            CommonConfirmParcel(activity, 9.toByte())
                        )
                    } else {
                        val supportFragmentManager = activity.supportFragmentManager
                        // This branch dereferences type with !!, so it requires a non-null type.
                        // It uses the activity's own parcel work (mListener.mParcel.mWork), not
                        // the info passed to initView.
                        val parcel = PosterQRCodeDownloadFragment.Parcel(
                            type!!, activity.mParcel.mWork
                        )
                        val fragment: BaseDialogFragment = PosterQRCodeDownloadFragment()
                        // The parcel is attached with DataIntent.post before show, so it is in
                        // place when the fragment opens.
                        DataIntent.post(fragment, parcel)
                        fragment.show(supportFragmentManager, "")
                    }
                }
            })
        }

        mIvLogo?.apply {
            val wxImage = Session.sSession.userInfo.tb_user_homepage_appends.wx_head_img
                ?.replace("http://", "https://")
            // The custom logo appears only when both checks pass: the VIP type is custom or team,
            // and the head image URL is non-empty.
            if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam && false == TextUtils.isEmpty(
                    wxImage
                )
            ) {
                ImageRequest(Glide.with(this).load(wxImage)).into(this)
            } else {
                // Any other case shows the camera drawable.
                ImageRequest(Glide.with(this).asBitmap().load(R.drawable.camera)).into(this)
            }
        }

        // Runs last and reads mQrInfo directly; a null view is ignored inside initQrInfo.
        initQrInfo(mQrInfo, type)
    }

    /** 初始化二维码下的说明文 */
    open fun initQrInfo(qrInfo: TextView?, type: QrCodeType?) {
        qrInfo?.apply {
            // A null type matches no branch, so the caption keeps whatever text the layout gave
            // it.
            when (type) {
                QrCodeType.Normal -> this.text = "扫码查看更多"
                QrCodeType.WeChatCode -> this.text = "扫码联系工作室"
                QrCodeType.Mv -> this.text = "扫码播放MV"
                QrCodeType.MiniProgram -> this.text = "扫码查看作品"
                else -> {}
            }
        }
    }

    /** 初始化图片的数量 */
    open fun initWorkImageCount(type: QrCodeType?, view: TextView, count: Int) {
        // The base version ignores type; overrides can use it to vary the count text.
        view.text = count.toString()
    }

    /** 初始化作品二维码 */
    open fun initWorkQrCode(type: QrCodeType?, view: QRCodeView, info: WorkInfo) {
        // Normal, null and any other type all encode the work's H5 URL built from uuid, while Mv
        // uses the play URL.
        when (type) {
            QrCodeType.Normal -> {
                view.setQrContent(MathUtils.workH5Url(info.uuid))
            }
            QrCodeType.WeChatCode -> {
                // With no stored WeChat code URL, a blank placeholder drawable is loaded, and a
                // click then leads to the confirm dialog in initView.
                if (TextUtils.isEmpty(Session.sSession.userInfo.wx_qrcode_url)) {
                    view.load(R.drawable.icon_wx_code_blank)
                } else {
                    view.load(Session.sSession.userInfo.wx_qrcode_url, true)
                }
            }
            QrCodeType.Mv -> {
                view.setQrContent(MathUtils.workPlayH5Url(info.uuid))
            }
            QrCodeType.MiniProgram -> {
                // Mini-program posters load an image from miniProgramCode(info) rather than
                // encoding text.
                view.load(miniProgramCode(info), true)
            }
            else -> view.setQrContent(MathUtils.workH5Url(info.uuid))
        }
    }

    /** 初始化作品日期 */
    open fun initWorkDate(view: TextView, date: Date) {
        // The output has the day of the month, then the full English month name, then a four-digit
        // year, set between dashes. Locale.ENGLISH keeps the month name English whatever the
        // device locale.
        val format = SimpleDateFormat("— d MMMM/yyyy —", Locale.ENGLISH)
        // Day 7 of March formats as "— 7 March/" followed by the year and " —". A new formatter is
        // built on each call.
        view.text = format.format(date)
    }

    /** 初始化作品图片 */
    open fun initWorkImage(view: ImageView, images: List<String>, index: Int) {
        // Worked case: with 2 images, slots 0 and 1 read get("image0"/"image1") defaulting to the
        // work's images, while slots 2 and 3 take the else branch.
        if (index < images.size) {
            val resultImg = get("image${index}", images[index])
            ImageRequest(Glide.with(view).load(resultImg)).apply {
                // The load is sized to 540 by 960, and dontTransform stops Glide applying its
                // default transformation.
                override(540, 960)
                request.dontTransform()
            }.into(view)
        } else {
            // Past the list's end, only a value saved earlier under this key can fill the slot. If
            // get gives null, the cover drawable is shown.
            val backupImg = get("image${index}", null)
            if (backupImg == null) {
                view.setImageResource(R.drawable.bg_user_page_cover)
            } else {
                ImageRequest(Glide.with(view).load(backupImg)).apply {
                    override(540, 960)
                    request.dontTransform()
                }.into(view)
            }
        }
    }

    /** 初始化作者名字 */
    open fun initAuthorName(view: TextView, name: String?) {
        view.text = name
    }

    /** 初始化作者头像 */
    open fun initAuthorAvatar(view: ImageView, imgUrl: String?) {
        ImageRequest(Glide.with(view).load(imgUrl)).apply {
            // The request is set up as an avatar (asAvatar with null) and loaded at the same 540
            // by 960 size as the work images.
            asAvatar(null)
            override(540, 960)
        }.into(view)
    }

    /**
     * Final, so subclasses react to image edits only through onImageChanged. A view id not listed
     * here does nothing.
     */
    final override fun onEditViewClick(view: View?) {
        when (view?.id) {
            R.id.iv_image_0 -> {
                mIvImage0?.apply {
                    // Opens the selector for slot 0; the parcel supplies the current images as
                    // input and receives the picked result back through onCommit.
                    CommonTextInputActivity.TEMPLATE.start(context,
                        object : CommonImageSelectorActivity.Parcel() {
                            override fun input(): MutableList<BeanImage> {
                                // Casts mData to WorkInfo, so it expects the data passed to
                                // initView to be a WorkInfo.
                                return BeanImage.fromImageString((mData as WorkInfo).images())
                            }

                            override fun onCommit(result: ArrayList<BeanImage>) {
                                // Only the first picked image is used, and only once it has a
                                // server path; an empty result or an image without one leaves the
                                // view and the stored value unchanged.
                                if (result.isNotEmpty()) {
                                    val image = result[0]
                                    if (image.hasServerPath()) {
                                        ImageRequest(Glide.with(this@apply).load(image.serverPath)).apply {
                                            request.dontTransform()
                                        }.into(this@apply)
                                        // Saving under "image0" means a later initView shows this
                                        // image in slot 0 through get, even past the end of the
                                        // work's list.
                                        save("image${0}", image.serverPath)
                                        // The hook runs after the view and stored value are
                                        // updated.
                                        onImageChanged(this@apply, image)
                                    }
                                }
                            }
                        })
                }
            }

            // Same flow as slot 0, stored under "image1".
            R.id.iv_image_1 -> {
                mIvImage1?.apply {
                    CommonTextInputActivity.TEMPLATE.start(context,
                        object : CommonImageSelectorActivity.Parcel() {
                            override fun input(): List<BeanImage> {
                                return BeanImage.fromImageString((mData as WorkInfo).images())
                            }

                            override fun onCommit(result: ArrayList<BeanImage>) {
                                if (result.isNotEmpty()) {
                                    val image = result[0]
                                    if (image.hasServerPath()) {
                                        ImageRequest(Glide.with(this@apply).load(image.serverPath)).apply {
                                            request.dontTransform()
                                        }.into(this@apply)
                                        save("image${1}", image.serverPath)
                                        onImageChanged(this@apply, image)
                                    }
                                }
                            }
                        })
                }
            }

            // Same flow as slot 0, stored under "image2".
            R.id.iv_image_2 -> {
                mIvImage2?.apply {
                    CommonTextInputActivity.TEMPLATE.start(context,
                        object : CommonImageSelectorActivity.Parcel() {
                            override fun input(): List<BeanImage> {
                                return BeanImage.fromImageString((mData as WorkInfo).images())
                            }

                            override fun onCommit(result: ArrayList<BeanImage>) {
                                if (result.isNotEmpty()) {
                                    val image = result[0]
                                    if (image.hasServerPath()) {
                                        ImageRequest(Glide.with(this@apply).load(image.serverPath)).apply {
                                            request.dontTransform()
                                        }.into(this@apply)
                                        save("image${2}", image.serverPath)
                                        onImageChanged(this@apply, image)
                                    }
                                }
                            }
                        })
                }
            }

            // Same flow as slot 0, stored under "image3".
            R.id.iv_image_3 -> {
                mIvImage3?.apply {
                    CommonTextInputActivity.TEMPLATE.start(context,
                        object : CommonImageSelectorActivity.Parcel() {
                            override fun input(): List<BeanImage> {
                                return BeanImage.fromImageString((mData as WorkInfo).images())
                            }

                            override fun onCommit(result: ArrayList<BeanImage>) {
                                if (result.isNotEmpty()) {
                                    val image = result[0]
                                    if (image.hasServerPath()) {
                                        ImageRequest(Glide.with(this@apply).load(image.serverPath)).apply {
                                            request.dontTransform()
                                        }.into(this@apply)
                                        save("image${3}", image.serverPath)
                                        onImageChanged(this@apply, image)
                                    }
                                }
                            }
                        })
                }
            }

            R.id.tv_title -> {
                mTvTitle?.apply {
                    // The editor opens prefilled with the view's current text. The view's context
                    // is cast to FragmentActivity to get its fragment manager.
                    PosterTextEditorDialog.show((context as FragmentActivity).supportFragmentManager,
                        object : PosterTextEditorDialog.Parcel(text.toString()) {
                            override fun onCommit(text: String) {
                                // Saved before setText so the stored "title" and the shown text
                                // match; initView reads this key back.
                                save("title", text)
                                setText(text)
                            }
                        })
                }
            }

            R.id.tv_description -> {
                mTvDescription?.apply {
                    PosterTextEditorDialog.show((context as FragmentActivity).supportFragmentManager,
                        object : PosterTextEditorDialog.Parcel(text.toString()) {
                            override fun onCommit(text: String) {
                                // Mirrors the title edit, stored under the "description" key.
                                save("description", text)
                                setText(text)
                            }
                        })
                }
            }
        }
    }

    /** 用于子类重写 */
    open fun onImageChanged(view: ImageView, image: BeanImage) {}

    /**
     * Bridges the generic PosterTemplate entry point; data must be a WorkInfo, since the cast is
     * unchecked at compile time.
     */
    override fun initView(view: View, data: Any?, type: QrCodeType) {
        initView(view, data as WorkInfo, type as QrCodeType?)
    }
}
