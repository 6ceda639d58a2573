/*
 * Sends the result of the common image selector back to the screen or dialog that opened it. The
 * two secondary constructors fix kind for the logo setting (0) and the WeChat code dialog (3), and
 * other callers pass kind themselves. limit tells the selector how many pictures may be picked.
 * onCommit casts activity to the type that kind implies, so activity and kind must match. It then
 * keeps the first picture on the caller, hands all the pictures to an uploader, or passes them to
 * the caller's own handler.
 */
package com.selmetia.selmetia.app.poster.work

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selmetia.selmetia.app.workbench.score.ScoreGiftEditorActivity
import com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity
import com.selmetia.selmetia.app.workbench.work.LongPhotoLogoSettingActivity
import com.selmetia.selmetia.pages.main.fragment.home.HomeCoverUploadCallback
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.order.edit.OrderRemarkEditActivity
import com.selmetia.selmetia.pages.order.edit.OrderRemarkUploadAction
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileDouyinDialog
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileWechatDialog
import com.selmetia.selmetia.pages.user.info.fragment.UserInfoCoverFragment
import com.selmetia.selmetia.pages.work.category.WorkCategoryCoverEditActivity
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacadeUpload1
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource

/**
 * 图片选择器的调用参数，按 kind 区分调用方；activity 是打开选择器的页面或弹窗。
 *
 * 0 长图 logo，1 积分礼品封面，2 个人介绍图片，3 微信二维码，4 主页封面，5 订单内部备注图片，
 * 6 加片设置，7 抖音二维码，9 主页封面（弹窗），10 作品分类封面。
 */
class ImageSelectorLaunchParcel(
    val activity: Any,
    val kind: Byte,
) : CommonImageSelectorActivity.Parcel() {

    constructor(activity: LongPhotoLogoSettingActivity) : this(activity, 0)

    constructor(dialog: UserInfoEditProfileWechatDialog) : this(dialog, 3)

    /**
     * The description grid holds at most 20 images, so only the room left may be picked.
     */
    override fun limit(): Int {
        // Kind 9 allows limitMax minus the covers already held: a limit of 9 with 3 covers leaves
        // 6. Every kind without a branch keeps the parent's limit.
        return when (kind.toInt()) {
            2 -> 20 - (activity as DescriptionEditActivity).mSelectImages.size
            9 -> (activity as UserInfoCoverFragment).let { it.limitMax - it.covers.size }
            else -> super.limit()
        }
    }

    override fun onCommit(selected: ArrayList<BeanImage>) {
        // An empty commit changes nothing. Kinds 0, 1, 3, 7 and 10 use only the first picture,
        // while 2, 4, 5 and 9 use the whole list.
        if (selected.isEmpty()) return
        val image = selected[0]
        when (kind.toInt()) {
            0 -> {
                // The logo is uploaded only when the setting is saved.
                val a = activity as LongPhotoLogoSettingActivity
                a.mLocationLogo = image.uri
                ImageRequest(Glide.with(a).asBitmap().load(image.uri)).into(a.ivLogo)
            }
            1 -> {
                // The cover is uploaded only when the gift is saved.
                val a = activity as ScoreGiftEditorActivity
                a.mCoverFile = image.uri
                ImageRequest(Glide.with(a).asBitmap().load(image.uri)).into(a.mIvPrizeCover)
            }
            2 -> {
                // Each uploaded image is added on the server by WorkVideoFacadeUpload1 branch 3.
                val a = activity as DescriptionEditActivity
                // All picked images go to one uploader as USER_INFO_IMAGE. Its callback gets this
                // parcel, the activity's fragment manager and branch 3.
                val uploader = UploadTool.newImageUploader(a, ImageSource.USER_INFO_IMAGE, null, null)
                uploader.addAll(selected)
                uploader.start(WorkVideoFacadeUpload1(this, a.supportFragmentManager, 3))
            }
            3 -> (activity as UserInfoEditProfileWechatDialog).updateQRCode(image)
            4 -> {
                // The uploaded pictures are saved as the homepage covers by HomeCoverUploadCallback.
                val f = activity as HomeFragment
                // A fragment has no context of its own, so the uploader takes requireContext(),
                // and the callback gets the child fragment manager.
                val uploader = UploadTool.newImageUploader(f.requireContext(), ImageSource.USER_COVER, null, null)
                uploader.addAll(selected)
                uploader.start(HomeCoverUploadCallback(f, f.childFragmentManager))
            }
            5 -> {
                val a = activity as OrderRemarkEditActivity
                // Only the URI strings are passed on, as a new ArrayList in picking order.
                OrderRemarkUploadAction(a, ArrayList(selected.map { it.uri.toString() })).invoke()
            }
            7 -> (activity as UserInfoEditProfileDouyinDialog).updateQRCode(image)
            9 -> (activity as UserInfoCoverFragment).run {
                // The picked pictures follow the covers; they are uploaded when the screen saves.
                covers.addAll(selected)
                updateCovers()
                onCoverChanged(covers)
            }
            10 -> {
                // A new picture resets both crops once it is decoded.
                val a = activity as WorkCategoryCoverEditActivity
                a.cover = image.uri
                // The picture is decoded into a bare Bitmap target instead of a view, so the
                // activity can build mDrawable from the Bitmap before initCropImage runs.
                Glide.with(a).asBitmap().load(image.uri).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        a.mDrawable = BitmapDrawable(a.resources, resource)
                        a.initCropImage()
                    }

                    // The target keeps no reference of its own to the bitmap, so clearing it needs
                    // no work.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            }
        }
    }
}
