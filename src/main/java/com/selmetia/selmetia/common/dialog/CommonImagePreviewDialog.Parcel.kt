/*
 * Shows one image full screen and saves it on request. show creates the dialog, hands it a Parcel
 * through DataIntent and then shows it. onDataReceived stores that parcel, and initBaseData needs
 * the parcel to be set already because it loads the picture through Parcel.load and wires the
 * buttons. The close mark and a tap on the image both dismiss through ImagePreviewClickListener,
 * while the save button calls back into saveImageUrl or saveImageBitmap, which do their work in
 * lifecycleScope on Dispatchers.IO. The parcel's backgroundMode picks both the dialog background
 * and the button text colour.
 */
package com.selmetia.selmetia.common.dialog

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji2.text.EmojiProcessor
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.tools.image.ImageFileTool
import com.selmetia.selmetia.tools.image.ImageRequest
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper
import uk.co.senab.photoview.PhotoView

/**
 * Full-screen preview of one image (link, Uri or bitmap, see Parcel.load), with a save button when
 * the parcel allows saving. A tap on the image or the close mark closes it.
 */
@Configuration
open class CommonImagePreviewDialog : BaseFullScreenDialog(), DataIntent.Listener {

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, parcel: Parcel) {
            val dialog = CommonImagePreviewDialog()
            // The parcel is posted before show so it can reach onDataReceived; if it never
            // arrives, reading the lateinit parcel in initBaseData throws.
            DataIntent.post(dialog, parcel)
            dialog.show(manager, "")
        }
    }

    enum class BackgroundMode {
        DARK,
        LIGHT,
    }

    lateinit var parcel: Parcel
    private lateinit var ivImage: PhotoView
    private lateinit var tvSave: TextView
    private lateinit var tvClose: TextView

    override fun getLayoutContent(layout: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_common_image_preview, layout, false)
        ivImage = view.findViewById(R.id.iv_image)
        tvSave = view.findViewById(R.id.tv_save)
        tvClose = view.findViewById(R.id.tv_close)
        return view
    }

    override fun onDataReceived(data: Any?) {
        // Nothing to show without a parcel.
        val received = data as Parcel?
        if (received == null) {
            // A non-null value that is not a Parcel makes the cast throw; null dismisses and
            // leaves parcel unset, which getBackgroundColor allows for.
            dismiss()
            return
        }
        parcel = received
    }

    override fun initBaseData() {
        super.initBaseData()
        parcel.load(requireActivity(), parcel.image, ivImage)
        // One listener serves both the close mark and image taps, so either one closes the dialog
        // the same way.
        val close = ImagePreviewClickListener(this, ImagePreviewClickListener.ID_CLOSE)
        tvClose.setOnClickListener(close)
        ivImage.setOnViewTapListener { view, _, _ -> close.onClick(view) }
        // When canSave is false the button is gone, so the listener set below cannot be reached.
        tvSave.visibility = if (parcel.canSave) View.VISIBLE else View.GONE
        tvSave.setOnClickListener(ImagePreviewClickListener(this, ImagePreviewClickListener.ID_SAVE))
        // LIGHT gives dark grey text over the white background from getBackgroundColor; DARK gives
        // white text over black.
        val light = parcel.backgroundMode == BackgroundMode.LIGHT
        tvSave.setTextColor(if (light) Color.parseColor("#333333") else Color.WHITE)
        tvClose.setTextColor(if (light) Color.parseColor("#333333") else Color.WHITE)
    }

    override fun getBackgroundColor(): Int? {
        // Guarded with isInitialized because this can be asked for before a parcel arrives; the
        // background then falls back to black.
        val light = ::parcel.isInitialized && parcel.backgroundMode == BackgroundMode.LIGHT
        return if (light) Color.WHITE else Color.BLACK
    }

    /** Saves the linked image into the album, off the main thread. */
    fun saveImageUrl(url: String) {
        // The coroutine belongs to the dialog's lifecycle, so it is cancelled if the dialog is
        // destroyed mid-save.
        lifecycleScope.launch(Dispatchers.IO) {
            saveImageUrlToAlbum(url)
        }
    }

    /** Saves the bitmap into the album, off the main thread. */
    fun saveImageBitmap(bitmap: Bitmap) {
        // The activity is captured on the main thread, before the IO coroutine starts, so the
        // background work does not look it up itself.
        val activity = requireActivity() as AppCompatActivity
        lifecycleScope.launch(Dispatchers.IO) {
            val savePath = saveBitmap(
                activity,
                bitmap,
                generateFileName(),
                ImageFileTool.FolderType.FOLDER_COMMON,
                Bitmap.CompressFormat.JPEG
            )
            // A null path from saveBitmap counts as failure and shows the failure toast.
            if (null != savePath) ToastHelper.show("已保存到系统相册")
            else ToastHelper.show("保存失败")
        }
    }

    /**
     * Subclasses may override load, canSave and backgroundMode; by default saving is allowed and
     * the background is DARK.
     */
    open class Parcel (val image: EmojiProcessor) {

        /**
         * 加载图片
         * @param activity   页面活动
         * @param processor  图片数据
         * @param imageView  图片展示控件
         */
        open fun load(activity: FragmentActivity, processor: EmojiProcessor, imageView: ImageView) {
            // Sources are tried in the order link, Uri, bitmap, and only the first non-null one is
            // shown. For example, with both a link and a Uri set, the link loads and the Uri is
            // ignored. With none set, the view keeps whatever it showed before.
            val uri: Uri? = processor.mMetadataRepo as Uri?
            val url = processor.mSpanFactory as String?
            // 链接地址优先
            if (null != url) {
                ImageRequest(Glide.with(activity as Context).asBitmap().load(url)).into(imageView)
                return
            }
            // 读取目标uri图片
            if (null != uri) {
                ImageRequest(Glide.with(activity as Context).asBitmap().load(uri)).into(imageView)
                return
            }
            // 位图图片
            val bitmap = processor.mGlyphChecker as Bitmap?
            if (null != bitmap) {
                imageView.setImageBitmap(bitmap)
                return
            }
        }

        /** 是否允许支持预览页面的保存 */
        open val canSave: Boolean
            get() = true

        /** 提供预览页面的背景样式 */
        open val backgroundMode: BackgroundMode
            get() = BackgroundMode.DARK
    }
}
