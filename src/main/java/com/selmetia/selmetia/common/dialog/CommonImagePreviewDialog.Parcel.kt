package com.selmetia.selmetia.common.dialog

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.emoji2.text.EmojiProcessor
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.selmetia.selmetia.tools.image.ImageRequest

open class CommonImagePreviewDialog {

    open class Parcel (val image: EmojiProcessor) {

        /**
         * 加载图片
         * @param activity   页面活动
         * @param processor  图片数据
         * @param imageView  图片展示控件
         */
        open fun load(activity: FragmentActivity, processor: EmojiProcessor, imageView: ImageView) {
            // Reads from the processor argument, not from the image property.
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
                // Bitmap is shown directly without Glide; if all three sources are null the
                // ImageView keeps its previous content.
                imageView.setImageBitmap(bitmap)
                return
            }
        }

        /** 是否允许支持预览页面的保存 */
        open val canSave: Boolean
            get() = true

        /** 提供预览页面的背景样式 */
        open fun getBackgroundMode(): BackgroundMode = BackgroundMode.DARK
    }
}
