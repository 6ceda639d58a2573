/*
 * Parcel for the link form when a new link video is added. It starts empty with the channel-video
 * type and, on commit, appends the link with its cover unless the URL is already listed.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity

class WorkImageCollatorVideoLinkParcel(
        private val activity: WorkImageCollatorActivity
) : LinkVideoFormActivity.VideoLinkParcel("", "", LinkVideoFormActivity.VideoType.CHANNEL_VIDEO) {

    override fun onCommitted(link: String, cover: String, type: LinkVideoFormActivity.VideoType) {
        if (activity.haveRepeatVideoItem(null, link)) {
            return
        }

        activity.run {
            // type.index is stored as the video_type that VideoHolder switches on, and
            // video_cover_url is filled from the form.
            mParcel.videos.add(WorkInfo.VideosBean(link, type.index, 0).apply {
                this.video_cover_url = cover
            })
            updateVideo()
        }
    }
}
