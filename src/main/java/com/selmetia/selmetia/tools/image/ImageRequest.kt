/*
 * Builds up a Glide load step by step, then runs it either blocking through get or into a view or
 * custom target. Every setter replaces the held builder, so calls take effect in the order made
 * and must all come before get or into. fitToTarget and autoHeightCallback are read only by
 * into(ImageView): the first caps the decode size to the view or requested size, the second swaps
 * in a target that sets the view's height from the image's aspect ratio and then runs the
 * callback.
 */
package com.selmetia.selmetia.tools.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selmetia.selmetia.R
import kotlin.math.abs

/**
 * Wraps a Glide request, of a bitmap (asBitmap) or of a drawable (plain load). Each setter
 * reassigns request because builder calls return a new builder. With clearTargetOnInto,
 * into(ImageView) only clears the view and never loads.
 */
class ImageRequest<T : Any> @JvmOverloads constructor(@JvmField var request: RequestBuilder<T>, private val clearTargetOnInto: Boolean = false) {
    /**
     * 适应高度更新
     */
    var autoHeightCallback: Runnable? = null

    /**
     * Size hints stored by fitToTarget; null means fall back to the view's measured size when into
     * runs.
     */
    private var requestedHeight: Int? = null
    private var requestedWidth: Int? = null
    private var fitToTarget: Boolean = false

    /**
     * 应用 请求配置
     */
    fun apply(options: RequestOptions) {
        // Options are merged onto the current builder, so later setters can still override what
        // they set.
        request = request.apply(options)
    }

    /**
     * 使用头像请求配置
     */
    fun asAvatar(defaultAvatarName: String?) {
        // Circle crop plus the shared avatar placeholder replace the default placeholder from the
        // module's default options.
        request = request.transform(CircleCrop())
            .placeholder(SelmeTiaGlideModule.AVATAR_PLACEHOLDER)
        if (defaultAvatarName.isNullOrEmpty()) {
            error(R.drawable.icon_avatar_default)
        } else {
            // The first character of the name becomes the letter drawn on the fallback avatar.
            val side = defaultAvatarName.subSequence(0, 1).toString()
            // The name's hash picks one of the first four avatar colors, so the same name gets the
            // same color each time.
            val avatarColor = TextAvatarDrawable.AVATAR_COLORS[abs(defaultAvatarName.hashCode()) % 4]
            val avatarDrawable = TextAvatarDrawable(side)
            avatarDrawable.backgroundColor = avatarColor
            avatarDrawable.invalidateSelf()
            error(avatarDrawable)
        }
    }

    /**
     * 设置加载失败占位
     */
    fun error(error: Drawable?) {
        request = request.error(error)
    }

    /**
     * 设置加载中占位
     */
    fun placeholder(placeholder: Drawable?) {
        request = request.placeholder(placeholder)
    }

    /**
     * 设置加载失败占位
     */
    fun error(@DrawableRes error: Int) {
        // Clears any drawable error placeholder before setting the resource id, so the id is what
        // a failed load shows.
        request = request.error(null as Drawable?).error(error)
    }

    /**
     * 设置加载中占位
     */
    fun placeholder(@DrawableRes placeholder: Int) {
        request = request.placeholder(null as Drawable?).placeholder(placeholder)
    }

    fun override(x: Int, y: Int) {
        request = request.override(x, y)
    }

    fun resizeMode(resizeMode: ImageRequest.ResizeMode) {
        // Stores the mode under the RESIZE_MODE option key, overriding the MIN_WIDTH_AND_HEIGHT
        // default set in the module's default options.
        request = request.apply(RequestOptions().set(GlideImageOptions.RESIZE_MODE, resizeMode))
    }

    /**
     * 从视图控件的宽高上，不要超过特定的范围（或拉伸）
     */
    fun fitToTarget(
        requestedWidth: Int?,
        requestedHeight: Int?,
    ) {
        // Only records the values; nothing changes on the request until into(ImageView) reads
        // them.
        this.fitToTarget = true
        this.requestedWidth = requestedWidth
        this.requestedHeight = requestedHeight
    }

    fun transform(vararg transformation: Transformation<Bitmap>) {
        request = request.transform(MultiTransformation(*transformation))
    }

    fun get(width: Int, height: Int): T {
        //当下的请求
        val curRequest = request
        //目标响应
        val target = curRequest.submit(width, height)
        // Blocks the calling thread until the load finishes; a failed load surfaces as an
        // exception from the future.
        return target.get()
    }

    fun into(imageView: ImageView) {
        if (clearTargetOnInto) {
            // In this mode the view is only emptied and no load is started.
            imageView.setImageDrawable(null)
            return
        }
        if (fitToTarget) {
            //考虑到的最大值
            val supportMaxWidth = 2160
            val supportMaxHeight = 3840

            // A zero or negative size, such as an unmeasured view, becomes null and skips the
            // override entirely.
            val requestWidth = (requestedWidth ?: imageView.width).takeIf { it > 0 }
            val requestHeight = (requestedHeight ?: imageView.height).takeIf { it > 0 }
            if (requestWidth != null && requestHeight != null) {
                val width = if (requestWidth > supportMaxWidth) supportMaxWidth else requestWidth
                val height = if (requestHeight > supportMaxHeight) supportMaxHeight else requestHeight
                //如果最大上限小于 请求最大值
                request = if (width < requestWidth || height < requestHeight) {
                    request.override(width, height).set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
                } else {
                    request.override(width, height)
                }
            }
        }

        val autoHeightCallback: Runnable? = this.autoHeightCallback

        if (autoHeightCallback == null) {
            // Without a callback the plain Glide view target is used and the view's height is left
            // alone.
            request.into(imageView)
            return
        }

        //创建额外的Target为了设置宽高
        val target: ImageViewTarget<T> = object : ImageViewTarget<T>(imageView) {
            override fun setResource(resource: T?) {
                // A bitmap request delivers a Bitmap, a plain load a Drawable.
                when (resource) {
                    is Bitmap -> view.setImageBitmap(resource)
                    is Drawable -> view.setImageDrawable(resource)
                    else -> view.setImageDrawable(null)
                }
            }

            override fun onResourceReady(resource: T, transition: Transition<in T>?) {
                val lp = view.layoutParams
                if (lp != null) {
                    // Width source in order: requested width, then a positive layout width (so
                    // MATCH_PARENT and WRAP_CONTENT are skipped), then the measured width.
                    val boundWidth = (requestedWidth?.takeIf { it > 0 } ?: lp.width.takeIf { it > 0 } ?: view.width.takeIf { it > 0 })
                    val imageWidth = (when (resource) {
                        is Bitmap -> resource.width
                        is Drawable -> resource.intrinsicWidth
                        else -> 0
                    }).takeIf { it > 0 }
                    val imageHeight = (when (resource) {
                        is Bitmap -> resource.height
                        is Drawable -> resource.intrinsicHeight
                        else -> 0
                    }).takeIf { it > 0 }

                    if (boundWidth != null && imageWidth != null && imageHeight != null) {
                        // Height keeps the image's ratio: width 1080 with a 600x400 image gives
                        // 1080*400/600 = 720; Long math avoids overflow, and the result is at
                        // least 1.
                        val targetHeight = ((boundWidth.toLong() * imageHeight) / imageWidth).coerceIn(1, Int.MAX_VALUE.toLong()).toInt()
                        if (lp.height != targetHeight) {
                            lp.height = targetHeight
                            view.layoutParams = lp
                        }
                    }
                }
                // The callback runs before the resource is shown, and even when the height was not
                // changed.
                autoHeightCallback.run()
                super.onResourceReady(resource, transition)
            }
        }
        request.into(target)
    }

    fun into(target: CustomTarget<T>) {
        request.into(target)
    }

    companion object {
        /**
         * A no-op callback; assigning it turns on the height adjustment without any extra action.
         */
        val EMPTY_CALLBACK =
            Runnable { }
    }

    /**
     * How an image is scaled to the requested size: so that both sides reach it at least, or so
     * that neither side exceeds it.
     */
    enum class ResizeMode {
        MIN_WIDTH_AND_HEIGHT,
        MAX_WIDTH_AND_HEIGHT,
    }

    /**
     * The format the image server is asked to deliver; the default options ask for WebP.
     */
    enum class OutputFormat {
        WEBP,
    }
}
