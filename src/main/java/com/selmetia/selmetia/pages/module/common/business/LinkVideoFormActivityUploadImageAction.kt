package com.selmetia.selmetia.pages.module.common.business

import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity.VideoState

/**
 * Writes an entered video link into the video preview's state. kind 1: a Tencent video page
 * address (video_type 2); the cover and show index stay as they were.
 */
class LinkVideoFormActivityUploadImageAction(
    private val url: String,
    private val kind: Byte,
) : (VideoState) -> Unit {

    override fun invoke(state: VideoState) {
        state.url = url
        state.type = 2
    }
}
