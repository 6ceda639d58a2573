/*
 * Receives a locally produced cover bitmap for one load and passes it on to onCoverLoaded. Before
 * that, it drops stale loads and rejects bitmaps that are too long for the user's level.
 */
package com.selmetia.selmetia.app.common

import android.graphics.Bitmap
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import org.dranetix.openid.a

class WorkImageCollatorBitmapCallback(
        private val loadVersion: Int,
        private val activity: WorkImageCollatorActivity,
        private val cover: BeanImage,
        private val onReady: Runnable?,
        private val replaceCover: Boolean
) : (Bitmap?) -> Unit {

    override fun invoke(cover: Bitmap?) {
        if (loadVersion != activity.mCoverLoadVersion
                || activity.isFinishing || activity.isDestroyed) {
            return
        }

        // Example: a 1000x3500 bitmap gives 3.5, which is rejected under the limit of 3 but
        // accepted under 8.
        val maxHw = if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam) 8.0f else 3.0f
        if (cover != null && cover.height / (cover.width * 1f) > maxHw) {
            // A rejected bitmap only ends the loading state; the shown cover, mCover and onReady
            // are untouched.
            activity.mCoverLoading = false
            a.show("这张封面图太长了,换一张吧")
        } else {
            activity.onCoverLoaded(this.cover, replaceCover, cover, loadVersion, onReady)
        }
    }
}
