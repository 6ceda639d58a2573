/*
 * Receives the URL of an uploaded video. classId 0 appends it to the collator's list as a new type
 * 1 video. Any other classId hands it to the VideoHolder that started the upload, which replaces
 * that row's video.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.pages.work.edit.WorkVideoFacade

class WorkImageCollatorUploadListener(
        private val activity: Any,
        private val classId: Byte
) : WorkVideoFacade.OnUploadSuccess {

    override fun onSuccess(link: String) {
        when (classId) {
            0.toByte() ->
                // add video to tail of video list.
                (activity as WorkImageCollatorActivity).run {
                    mParcel.videos.add(WorkInfo.VideosBean(link, 1, 1))
                    // Rebuilds the video rows so the new video appears.
                    updateVideo()
                }
            else -> (activity as WorkImageCollatorActivity.VideoHolder).lambda_localVideoUrl(link)
        }
    }
}
