/*
 * Bottom-list menu for a video that already has a cover. Item 0 edits the cover again, cropping
 * only when video_type is 1, and item 1 asks for confirmation before clearing it.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog

class VideoHolderCoverEditListParcel(val listener: VideoHolderControllerListener, vararg data: String) :
    CommonBottomListDialog.Parcel(*data) {

    override fun onClick(which: Int) {
        when (which) {
            0 -> listener.holder.editCover((listener.holder.data as WorkInfo.VideosBean).video_type == 1)

            // This parcel is passed to the dialog so that it can reach listener.holder.
            1 -> CommonDialog.show(listener.holder.activity.supportFragmentManager, VideoHolderClearCoverConfirmParcel(this))
        }
    }
}
