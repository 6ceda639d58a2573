/*
 * Confirmation dialog that, when the positive button is pressed, blanks the video bean's cover URL
 * and refreshes the activity. The bean is changed in place, so updateVideo runs after the write
 * and sees the cleared value.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.common.dialog.CommonDialog
import org.dranetix.openid.a

/**
 * 提示
 * 确认删除视频封面？
 * 确认
 * 取消
 */
class VideoHolderClearCoverConfirmParcel(val owner: VideoHolderCoverEditListParcel) :
    CommonDialog.Parcel("提示", "确认删除视频封面？", "确认", "取消") {

    override fun onPositive() {
        (owner.listener.holder.data as WorkInfo.VideosBean).video_cover_url = ""
        owner.listener.holder.activity.updateVideo()
        a.showSuccess("已清除视频封面")
    }
}
