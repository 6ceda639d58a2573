/*
 * Same link form flow as the plain video link parcel, except that a committed link also resets
 * is_pfop to 0 alongside the new URL, type and cover. Null URL or cover values open the form as
 * empty strings.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity.VideoLinkParcel

class VideoHolderVideoLinkParcelPfop(
    val holder: WorkImageCollatorActivity.VideoHolder,
    url: String?,
    coverUrl: String?,
    type: LinkVideoFormActivity.VideoType?
) : VideoLinkParcel(url.orEmpty(), coverUrl.orEmpty(), type) {

    override fun onCommitted(videoUrl: String, videoCoverUrl: String, type: LinkVideoFormActivity.VideoType) {
        // A true result from haveRepeatVideoItem leaves the bean untouched and skips the refresh.
        if (holder.activity.haveRepeatVideoItem((holder.data as WorkInfo.VideosBean).id, videoUrl)) return

        (holder.data as WorkInfo.VideosBean).video_url = videoUrl
        (holder.data as WorkInfo.VideosBean).video_type = type.index
        (holder.data as WorkInfo.VideosBean).is_pfop = 0
        (holder.data as WorkInfo.VideosBean).video_cover_url = videoCoverUrl
        // The refresh runs only after all four fields are set, so the activity reads a consistent
        // bean.
        holder.activity.updateVideo()
    }
}
