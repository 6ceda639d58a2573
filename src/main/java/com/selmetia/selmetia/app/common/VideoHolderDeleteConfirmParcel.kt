/*
 * Confirm dialog that, on the positive button, removes the holder's bean from the activity's video
 * list and then refreshes the activity.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.common.dialog.CommonDialog

/**
 * 是否确认删除该视频？
 */
class VideoHolderDeleteConfirmParcel(val listener: VideoHolderControllerListener) :
    CommonDialog.Parcel("是否确认删除该视频？") {

    override fun onPositive() {
        listener.holder.activity.mParcel.videos.remove(listener.holder.data)
        listener.holder.activity.updateVideo()
    }
}
