/*
 * Applies a fixed url to whatever item it is handed, choosing by dataId: 0 and any unlisted id
 * load the url into an ImageView, while 1 and 2 write it into a VideoState with different type and
 * flag values. The item must be of the type the chosen branch casts to, or the cast throws.
 */
package com.selmetia.selmetia.pages.module.common.business

import android.widget.ImageView

import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity.VideoState

import component.utilities.ext.loadImageUrl

// 0 and 3 load the url into an image view, 1 and 2 fill a video preview state
class CoverPreviewUpdate(private val url: String,private val dataId: Int) : (Any)->Unit {
    override fun invoke(item: Any) {
        when (dataId) {
            0 -> {
                (item as ImageView).loadImageUrl(url)
            }

            1 -> {
                val result = item as VideoState
                result.url = url
                result.type = 2
                result.showIndex = 1
            }

            2 -> {
                val result = item as VideoState
                result.type = 1
                result.url = url
                result.playVideoUrl = url
                result.showIndex = 1
                result.isPfop = 1
            }

            else -> {
                (item as ImageView).loadImageUrl(url)
            }
        }
    }
}
