/*
 * Receives a list of image URLs and wraps them, together with the video fragment's cover and video
 * URLs, into the two content entries that save expects. It then launches save on the activity's
 * lifecycle scope with the flags given at construction.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity.MediaType
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo
import kotlinx.coroutines.launch

class SplashContentCallback(
    private val activity: WechatAppSplashSettingActivity,
    private val isOpen: Boolean,
    private val hideText: Boolean,
    private val mediaType: MediaType,
    private val onSuccess: () -> Unit,
) : (List<String>) -> Unit {
    override fun invoke(imageUrls: List<String>) {
        val content = imageUrls.map { ApiUserInfo.WxappSplashContentParam.Item(url = it) }

        // The image and the video entry are both sent whatever mediaType is selected; a null cover
        // or video URL is sent as an empty string.
        val contentParams = listOf(
            ApiUserInfo.WxappSplashContentParam(mediaType = "image", list = content),
            ApiUserInfo.WxappSplashContentParam(
                mediaType = "video",
                coverUrl = activity.videoFragment.coverUrl.orEmpty(),
                videoUrl = activity.videoFragment.videoUrl.orEmpty(),
            ),
        )
        // Runs in lifecycleScope, so the save is cancelled if the activity is destroyed before it
        // finishes.
        activity.lifecycleScope.launch {
            activity.save(isOpen, mediaType, hideText, contentParams, onSuccess)
        }
    }
}
