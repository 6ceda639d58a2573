/*
 * Bottom-list menu for a video that has no cover. Only item 0 reacts, and it calls editCover with
 * true when video_type is 1.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog

class VideoHolderCoverListParcel(val listener: VideoHolderControllerListener, vararg data: String) :
    CommonBottomListDialog.Parcel(*data) {

    override fun onClick(which: Int) {
        when (which) {
            0 -> listener.holder.editCover((listener.holder.data as WorkInfo.VideosBean).video_type == 1)
        }
    }
}
