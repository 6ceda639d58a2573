/*
 * Configures the app-wide Glide instance: memory cache, bitmap pool and array pool sizes, default
 * request and transition options, and the loader for GlideUrl models. Sizes come from Glide's
 * calculator and are then scaled by the ratio of the large heap to the normal heap. The shared
 * placeholder drawables in the companion serve both as the defaults here and in ImageRequest's
 * avatar setup.
 */
package com.selmetia.selmetia.tools.image

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.selmetia.selmetia.R
import java.io.InputStream

class SelmeTiaGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        //指定Bitmap的内存缓存
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memorySizeCalculatorBuilder = MemorySizeCalculator.Builder(context)
        // Asks the calculator to size the memory cache for eight screens of pixels instead of its
        // default.
        memorySizeCalculatorBuilder.setMemoryCacheScreens(8f)
        val calculator: MemorySizeCalculator = memorySizeCalculatorBuilder.build()
        var bitmapPoolSize: Int = calculator.bitmapPoolSize
        var memoryCacheSize: Int = calculator.memoryCacheSize
        var arrayPoolSize: Int = calculator.arrayPoolSizeInBytes

        //如果是大胖堆，按 largeMemoryClass 与 memoryClass 的比例放大缓存
        if (activityManager != null) {
            val largeMemoryClass = activityManager.largeMemoryClass
            val memoryClass = activityManager.memoryClass
            // Example: largeMemoryClass 512 and memoryClass 256 give 2.0, doubling all three
            // sizes; with no ActivityManager the calculator's sizes are kept.
            val scaleFactor = largeMemoryClass * 1.0f / memoryClass.toFloat()

            bitmapPoolSize = (scaleFactor * bitmapPoolSize).toInt()
            memoryCacheSize = (scaleFactor * memoryCacheSize).toInt()
            arrayPoolSize = (scaleFactor * arrayPoolSize).toInt()
        }

        // These pools and cache replace the ones Glide would otherwise build from its own
        // calculator.
        builder.setBitmapPool(LruBitmapPool(bitmapPoolSize.toLong()))
        builder.setMemoryCache(LruResourceCache(memoryCacheSize.toLong()))
        builder.setArrayPool(LruArrayPool(arrayPoolSize))

        // Glide keeps its request on views under this tag id, leaving the view's plain tag free
        // for other code.
        ViewTarget.setTagId(R.id.glide_tag)
        // Every request starts from these options; ImageRequest setters such as resizeMode,
        // placeholder and error override them per load.
        builder.setDefaultRequestOptions(
            RequestOptions().set(GlideImageOptions.RESIZE_MODE, ImageRequest.ResizeMode.MIN_WIDTH_AND_HEIGHT)
                .set(GlideImageOptions.OUTPUT_FORMAT, ImageRequest.OutputFormat.WEBP).placeholder(NORMAL_PLACEHOLDER).error(ERROR_PLACEHOLDER)
        )
        // One factory instance serves both bitmap and drawable loads.
        val crossFadeFactory = WaitDrawableCrossFadeFactory()
        builder.setDefaultTransitionOptions(Bitmap::class.java, BitmapTransitionOptions().transitionUsing(crossFadeFactory))
        builder.setDefaultTransitionOptions(Drawable::class.java, DrawableTransitionOptions().transition(crossFadeFactory))
    }

    /**
     * replace drops every registered GlideUrl-to-InputStream loader, so all URL loads go through
     * this factory.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        //使用自定义的 GlideUrl 加载器
        registry.replace(
            GlideUrl::class.java, InputStream::class.java, `GlideUrlModelLoader$Factory`() as ModelLoaderFactory<GlideUrl, InputStream>
        )
    }

    companion object {
        /**
         * Built once when the companion loads and shared by every request; a solid color layer
         * with the loading icon centered on top. Utils.getApp() must already return the
         * application by then.
         */
        val NORMAL_PLACEHOLDER = LayerDrawable(arrayOf(ColorDrawable(0xfffafafa.toInt()), CenteredPlaceholderDrawable(Utils.getApp().resources, R.drawable.image_loadding)))
        val AVATAR_PLACEHOLDER = GradientDrawable().apply {
            // A huge corner radius rounds the shape fully, giving a circle on a square view.
            cornerRadius = Int.MAX_VALUE.toFloat()
            setColor(0xfff5f5f5.toInt())
        }
        /**
         * Same layering as the loading placeholder, with the failure icon instead.
         */
        val ERROR_PLACEHOLDER = LayerDrawable(arrayOf(ColorDrawable(0xfffafafa.toInt()), CenteredPlaceholderDrawable(Utils.getApp().resources, R.drawable.image_failure)))
    }
}
