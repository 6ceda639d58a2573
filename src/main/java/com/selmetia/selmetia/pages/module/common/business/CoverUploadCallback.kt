/*
 * Receives the result of the cover upload started by LinkVideoFormActivity.uploadImage and writes
 * the returned address back into the form. Each successful item gets its server path stored on its
 * BeanImage. When all items are done, the first value of the result map becomes the cover of the
 * form's current video type, and the matching cover row is redrawn.
 */
package com.selmetia.selmetia.pages.module.common.business

import android.graphics.drawable.Drawable

import androidx.fragment.app.FragmentManager

import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage

class CoverUploadCallback(private val activity: LinkVideoFormActivity,manager: FragmentManager) : CommonProgressUploadCallback(manager) {
    override fun onSuccess(index: Int, item: Any?, serverPath: String?) {
        val result = item as BeanImage
        super.onSuccess(index, result, serverPath)
        result.serverPath = serverPath
    }

    override fun onComplete(list: List<*>, map: Map<*, *>) {
        super.onComplete(list, map)

        with(activity){
            // first() needs the map to hold at least one value; a null value returns early and
            // leaves both cover fields unchanged.
            val url = map.values.first() as String? ?: return
            // The target is chosen by the form's videoType when the upload completes, not by which
            // cover row started the upload.
            if (videoType == LinkVideoFormActivity.VideoType.CHANNEL_VIDEO) {
                channelCoverUrl = url
                if (url.isEmpty()) {
                    binding.banner.setDefaultIcon(null as Drawable?)
                } else {
                    binding.banner.setDefaultIcon(
                        CoverPreviewUpdate(
                            channelCoverUrl ?: "", 0
                        )
                    )
                }
            }
            else{
                tencentVideoCoverUrl = url
                if (url.isEmpty()) {
                    binding.llUsingSkill.setDefaultIcon(null as Drawable?)
                } else {
                    binding.llUsingSkill.setDefaultIcon(
                        CoverPreviewUpdate(
                            tencentVideoCoverUrl ?: "", 3
                        )
                    )
                }
            }
        }
    }
}
