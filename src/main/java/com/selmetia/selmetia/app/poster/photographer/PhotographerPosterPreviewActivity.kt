/*
 * Shows a photographer poster bitmap with options to save it, zoom it to fill the screen, or share
 * it to five platforms. bindView looks up the views and sends every click to onClick.
 * onDataReceived stores the parcel, shows its image, and enables share buttons according to the QR
 * type. Save and share both read mParcel.image, so they work only after onDataReceived has set
 * mParcel.
 */
package com.selmetia.selmetia.app.poster.photographer

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType
import com.selmetia.selmetia.app.team.CommonConfirmParcel
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.image.ImageFileTool.FolderType
import com.selmetia.selmetia.view.PBImageView
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import component.utilities.android.DataIntent

import kotlin.text.generateFileName
import kotlin.text.saveBitmapWithPermissionCheck

open class PhotographerPosterPreviewActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * Set only in onDataReceived; clicking save or share before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mParcel: PhotographerPosterActivity1
    lateinit var mIvImage: PBImageView
    lateinit var mSharePlatformWechatFriend: TextView
    lateinit var mSharePlatformWechatCycle: TextView
    lateinit var mSharePlatformQq: TextView
    lateinit var mMask: View
    lateinit var mTvSave: View
    lateinit var mLayoutHolder: View
    lateinit var mSharePlatformQzone: TextView
    lateinit var mSharePlatformSina: TextView

    override fun getLayoutRes(): Int {
        return R.layout.poster_photographer_preview
    }

    override fun bindView() {
        Toaster.fitNavBottom(findViewById(android.R.id.content))

        mIvImage = findViewById(R.id.iv_image)
        mSharePlatformWechatFriend = findViewById(R.id.share_platform_wechat_friend)
        mSharePlatformWechatCycle = findViewById(R.id.share_platform_wechat_cycle)
        mSharePlatformQq = findViewById(R.id.share_platform_qq)
        mSharePlatformQzone = findViewById(R.id.share_platform_qzone)
        mSharePlatformSina = findViewById(R.id.share_platform_sina)
        mMask = findViewById(R.id.mask)
        mTvSave = findViewById(R.id.tv_save)
        mLayoutHolder = findViewById(R.id.layout_holder)

        mTvSave.setOnClickListener { onClick(it) }

        mLayoutHolder.setOnClickListener { onClick(it) }

        mSharePlatformWechatFriend.setOnClickListener { onClick(it) }

        mSharePlatformWechatCycle.setOnClickListener { onClick(it) }

        mSharePlatformQq.setOnClickListener { onClick(it) }

        mSharePlatformQzone.setOnClickListener { onClick(it) }

        mSharePlatformSina.setOnClickListener { onClick(it) }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_save -> {
                // The completion callback is empty, so nothing else happens after the save.
                saveBitmapWithPermissionCheck(this, mParcel.image, generateFileName(), FolderType.FOLDER_HOMEPAGE_PHOTO) { }
            }
            // To zoom, the tapped view is moved from its parent into the content overlay so that
            // it draws above everything else. It is then animated to fill the screen while the
            // mask fades in.
            R.id.layout_holder -> {
                val activity = findViewById<ViewGroup>(android.R.id.content)
                // The original transform is captured here so that a tap on the mask can animate
                // the view back to it.
                val oScaleX = view.scaleX
                val oScaleY = view.scaleY
                val oTranslationX = view.translationX
                val oTranslationY = view.translationY
                // The tag keeps the original parent so the view can be re-added later; any earlier
                // tag on the view is overwritten.
                view.setTag(view.parent)
                activity.overlay.add(view)
                // The mask listener is replaced on every zoom, so it always restores the view it
                // was created with.
                mMask.setOnClickListener {
                    view.animate().translationX(oTranslationX).translationY(oTranslationY).scaleX(oScaleX).scaleY(oScaleY)
                            .withEndAction {
                                // The move out of the overlay and back into the parent is posted
                                // rather than done inside the animation end action.
                                view.post {
                                    // put the view back into its original parent
                                    activity.overlay.remove(view)
                                    (view.tag as ViewGroup).addView(view)
                                }
                            }.start()
                    // The mask becomes GONE after fading so it no longer catches taps.
                    mMask.animate().alpha(0f).withEndAction { mMask.visibility = View.GONE }.start()
                }

                // The bounds come from the layout position, which ignores the current scale and
                // translation.
                val rect = Rect(view.left, view.top, view.right, view.bottom)
                // The ratio is the smaller of the width and height fits, with each fit clamped to
                // at least 1, so the view never shrinks. For a 1080x1920 content area and a
                // 900x600 view, the fits are 1.2 and 3.2, so the ratio is 1.2.
                val ratio = Math.min(Math.max(1f, activity.width.toFloat() / rect.width()), Math.max(1f, activity.height.toFloat() / rect.height()))
                val locations = IntArray(2)
                view.getLocationOnScreen(locations)
                // Scaling happens around the view centre, which moves the left edge by half the
                // width times the added scale. For example, 540/2*(2-1) gives 270. Note that
                // width()/2 is integer division.
                val scaleXOffset = rect.width() / 2 * (ratio - oScaleX)
                val scaleYOffset = rect.height() / 2 * (ratio - oScaleY)
                // Centring margin: (1080-540*2)/2 gives 0 when the view fills the width exactly.
                val layoutOffsetX = (activity.width - rect.width() * ratio) / 2f
                val layoutOffsetY = (activity.height - rect.height() * ratio) / 2f

                // Subtracting the screen location moves the view to the origin. The offsets then
                // undo the pivot shift and centre the view, and the original translation is added
                // back.
                view.animate().translationX(-locations[0] + scaleXOffset + layoutOffsetX + oTranslationX)
                        .translationY(-locations[1] + scaleYOffset + layoutOffsetY + oTranslationY)
                        .scaleX(ratio).scaleY(ratio).start()
                mMask.setVisibility(View.VISIBLE)
                mMask.animate().alpha(1f).start()
            }
            // Each share branch calls Fi.commit with its own label and then shares to the matching
            // platform.
            R.id.share_platform_wechat_friend -> {
                Fi.commit("名片-分享好友")
                share(SHARE_MEDIA.WEIXIN)
            }
            R.id.share_platform_wechat_cycle -> {
                Fi.commit("名片-分享朋友圈")
                share(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            R.id.share_platform_qq -> {
                Fi.commit("名片-QQ")
                share(SHARE_MEDIA.QQ)
            }
            R.id.share_platform_qzone -> {
                Fi.commit("名片-QZONE")
                share(SHARE_MEDIA.QZONE)
            }
            R.id.share_platform_sina -> {
                Fi.commit("名片-SINA")
                share(SHARE_MEDIA.SINA)
            }
        }
    }

    fun share(shareMedia: SHARE_MEDIA) {
        // The bitmap is wrapped as a UMImage and used as its own thumbnail. Toaster.shareImage
        // then receives null for its two trailing arguments.
        val image = UMImage(this, mParcel.image)
        image.setThumb(image)
        image.setThumb(image)
        Toaster.shareImage(this, shareMedia, image, null, null)
    }

    override fun getActivityTitle(): String {
        return ""
    }

    override fun onDataReceived(o: Any?) {
        // This is an unchecked cast: a null payload or one of another type throws here.
        mParcel = o as PhotographerPosterActivity1
        // Normal enables all five buttons, while MiniProgram enables only the two WeChat ones. Any
        // other type leaves the buttons as the layout set them.
        when (mParcel.mType) {
            QrCodeType.Normal -> {
                mSharePlatformWechatFriend.setEnabled(true)
                mSharePlatformWechatCycle.setEnabled(true)
                mSharePlatformQq.setEnabled(true)
                mSharePlatformQzone.setEnabled(true)
                mSharePlatformSina.setEnabled(true)
            }
            QrCodeType.MiniProgram -> {
                mSharePlatformWechatFriend.setEnabled(true)
                mSharePlatformWechatCycle.setEnabled(true)
                mSharePlatformQq.setEnabled(false)
                mSharePlatformQzone.setEnabled(false)
                mSharePlatformSina.setEnabled(false)
            }
            else -> {}
        }
        mIvImage.setImageBitmap(mParcel.image)
    }

    override fun onOptionsItemSelected(position: Int) {
        // Left option 1 opens a CommonDialog; every other position falls back to the superclass.
        if (position == SelmeTiaConstantActivity.OPTION_ITEM_LEFT_1) {
            CommonDialog.show(supportFragmentManager, CommonConfirmParcel(7.toByte(), this, false))
        } else super.onOptionsItemSelected(position)
    }
}
