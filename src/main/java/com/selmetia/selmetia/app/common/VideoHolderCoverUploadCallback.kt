/*
 * Upload callback that, after the base onComplete, stores a value from the result map as the
 * holder's cover URL and refreshes the activity.
 */
package com.selmetia.selmetia.app.common

import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback

class VideoHolderCoverUploadCallback(
    val parcel: VideoHolderCropImageParcel,
    fragmentManager: FragmentManager
) : CommonProgressUploadCallback(fragmentManager) {

    override fun onComplete(results: List<*>, map: Map<*, *>) {
        // Only the first map value is used, and an empty map makes next() throw.
        super.onComplete(results, map)
        (parcel.holder.data as WorkInfo.VideosBean).video_cover_url = map.values.iterator().next() as String?
        parcel.holder.activity.updateVideo()
    }
}
