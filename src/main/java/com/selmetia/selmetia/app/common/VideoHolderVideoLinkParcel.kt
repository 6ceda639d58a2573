/*
 * Link-video form parcel for one holder. A null URL or cover opens the form as an empty string. A
 * committed link overwrites the bean's type, URL and cover, then refreshes the activity.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity.VideoLinkParcel

class VideoHolderVideoLinkParcel(
    val holder: WorkImageCollatorActivity.VideoHolder,
    url: String?,
    coverUrl: String?,
    type: LinkVideoFormActivity.VideoType?
) : VideoLinkParcel(url.orEmpty(), coverUrl.orEmpty(), type) {

    override fun onCommitted(videoUrl: String, videoCoverUrl: String, type: LinkVideoFormActivity.VideoType) {
        // When haveRepeatVideoItem returns true for this bean id and URL, the bean and the view
        // stay unchanged.
        if (holder.activity.haveRepeatVideoItem((holder.data as WorkInfo.VideosBean).id, videoUrl)) return

        (holder.data as WorkInfo.VideosBean).video_type = type.index
        (holder.data as WorkInfo.VideosBean).video_url = videoUrl
        (holder.data as WorkInfo.VideosBean).video_cover_url = videoCoverUrl
        // The refresh runs only after all three fields have been written.
        holder.activity.updateVideo()
    }
}
