/*
 * Downloads a video cover through Glide, saves it as a PNG in the cache and returns it as a
 * BeanImage. call blocks, so it has to run off the main thread, as the cover dialog's io scheduler
 * ensures.
 */
package com.selmetia.selmetia.app.common

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import java.util.concurrent.Callable
import kotlin.text.createUniqueName
import kotlin.text.saveBitmapToCache

class WorkImageCollatorCoverLoader(
        private val activity: WorkImageCollatorActivity,
        private val coverUrl: String?
) : Callable<BeanImage?> {

    override fun call(): BeanImage? {
        val ctx = activity.applicationContext
        val manager = Glide.with(ctx)
        // Uses the application context, so the request is not tied to the activity's lifecycle.
        val target = manager.asBitmap().load(coverUrl).dontTransform()

        // loads the bitmap synchronously at 3000x4000
        val future = target.submit(3000, 4000)

        try {
            // Blocks until the bitmap is ready; a failed load throws from get.
            val bm = future.get()
            val uri = saveBitmapToCache(ctx, bm, "work_video_cover_${createUniqueName()}.png", Bitmap.CompressFormat.PNG, 100)
            // A null URI becomes an exception, so the caller receives either an image or an error.
            return BeanImage(uri ?: throw IllegalStateException("视频封面保存失败"))
        } finally {
            // Releases the Glide request whether saving succeeded or not.
            manager.clear(future)
        }
    }
}
