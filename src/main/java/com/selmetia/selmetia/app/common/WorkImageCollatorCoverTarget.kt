/*
 * Glide target for a server cover. It forwards success, as the bitmap, or failure, as null, to
 * onCoverLoaded together with the version and flags captured when the load began, and
 * onCoverLoaded filters out stale results.
 */
package com.selmetia.selmetia.app.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.selmetia.selmetia.common.abs.CommonAbsSimpleTarget
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

class WorkImageCollatorCoverTarget(
        private val loadVersion: Int,
        private val activity: WorkImageCollatorActivity,
        private val cover: BeanImage,
        private val onReady: Runnable?,
        private val replaceCover: Boolean
) : CommonAbsSimpleTarget() {

    override fun onLoadCleared(placeholder: Drawable?) {
        // Runs when showCover clears this target for a newer load, leaving the PhotoView empty in
        // the meantime.
        activity.mIvCover.setImageDrawable(null)
    }

    override fun onSafeReady(resource: Bitmap) {
        activity.onCoverLoaded(cover, replaceCover, resource, loadVersion, onReady)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        activity.onCoverLoaded(cover, replaceCover, null, loadVersion, onReady)
    }
}
